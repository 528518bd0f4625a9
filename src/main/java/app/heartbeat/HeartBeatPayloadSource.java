package app.heartbeat;

public interface HeartBeatPayloadSource {
    s7.i_2<String> getHeartBeatPayload();
}
