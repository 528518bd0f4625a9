package app.heartbeat;

import java.util.List;

/** One user agent and the dates (yyyy-MM-dd, UTC) it sent a heartbeat on. */
public abstract class HeartBeatResultBase {
    public abstract List<String> getUsedDates();

    public abstract String getUserAgent();
}
