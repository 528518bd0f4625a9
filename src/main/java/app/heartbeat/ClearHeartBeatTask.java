/*
 * Records one heartbeat on the controller's executor. Under the controller's lock it stores the
 * current time together with the current user agent, then returns null.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

public final class ClearHeartBeatTask implements Callable {
    public final HeartBeatController owner;

    public ClearHeartBeatTask(HeartBeatController heartBeatController) {
        this.owner = heartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        synchronized (owner) {
            owner.storage.get().recordUsage(System.currentTimeMillis(), owner.userAgentProvider.get().getUserAgent());
        }
        return null;
    }
}
