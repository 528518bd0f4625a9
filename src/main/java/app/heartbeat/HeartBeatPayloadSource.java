/*
 * Supplies the heartbeat payload string asynchronously, as a Task.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatPayloadSource {
    Task<String> getHeartBeatPayload();
}
