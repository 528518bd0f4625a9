/*
 * Checks conditions for heartbeat work and hands that work to one background thread. Payload and
 * flush requests first check that the device user is unlocked, and otherwise return an already
 * completed task. If the check passes, they submit a task that reads or writes heartbeat storage.
 * Both task types synchronize on this controller, so their storage reads and writes never
 * interleave.
 */
package app.heartbeat;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeatController implements HeartBeatPayloadSource, HeartBeatFlusher {
    public final Context context;
    public final Executor executor;
    public final Set<HeartBeatInfo> heartBeatInfos;
    public final Provider<HeartBeatStorage> storage;
    public final Provider<UserAgentPublisher> userAgentProvider;

    public HeartBeatController(final Context context, final String persistenceKey, Set<HeartBeatInfo> heartBeatInfos, Provider<UserAgentPublisher> userAgentProvider) {
        // This lambda builds a new HeartBeatStorage for the same key on every get call. Each task
        // therefore works on its own storage object rather than a cached one.
        Provider<HeartBeatStorage> storageProvider = () -> new HeartBeatStorage(context, persistenceKey);
        // The pool has zero core threads, one thread at most and an unbounded queue. Tasks run one
        // at a time in submission order, and the thread exits after 30 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartBeatThreadFactory.INSTANCE);
        this.storage = storageProvider;
        this.heartBeatInfos = heartBeatInfos;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    @Override
    public Task<String> getHeartBeatPayload() {
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            // Before the user unlocks the device, callers get an empty payload string instead of
            // an error or a pending task.
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new HeartBeatPayloadTask(this));
    }

    public Task<Void> flushHeartBeats() {
        // With no registered HeartBeatInfo, the flush is skipped and nothing is recorded.
        if (this.heartBeatInfos.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.executor, new ClearHeartBeatTask(this));
    }
}
