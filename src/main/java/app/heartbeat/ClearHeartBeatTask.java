package app.heartbeat;

import java.util.concurrent.Callable;

public final class ClearHeartBeatTask implements Callable {
    public final HeartBeatController owner;

    public ClearHeartBeatTask(HeartBeatController heartBeatController) {
        this.owner = heartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        HeartBeatController heartBeatController = this.owner;
        synchronized (heartBeatController) {
            heartBeatController.storage.get().recordUsage(System.currentTimeMillis(), heartBeatController.userAgentProvider.get().getUserAgent());
        }
        return null;
    }
}
