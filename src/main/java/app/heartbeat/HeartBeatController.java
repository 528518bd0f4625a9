package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeatController implements HeartBeatPayloadSource, HeartBeatFlusher {
    public static final int DEFAULT_FLAG = 0;
    public final Context context;
    public final Executor executor;
    public final Set<HeartBeatInfo> heartBeatInfos;
    public final w9.b_2<HeartBeatStorage> storage;
    public final w9.b_2<ca.h_2> userAgentProvider;

    public HeartBeatController(final Context context, final String str, Set<HeartBeatInfo> set, w9.b_2<ca.h_2> provider) {
        w9.b_2<HeartBeatStorage> storageProvider = () -> new HeartBeatStorage(context, str);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartBeatThreadFactory.INSTANCE);
        this.storage = storageProvider;
        this.heartBeatInfos = set;
        this.executor = threadPoolExecutor;
        this.userAgentProvider = provider;
        this.context = context;
    }

    @Override
    public s7.i_2<String> getHeartBeatPayload() {
        if (!m0.l_2.a(this.context)) {
            return s7.l_2.e("");
        }
        return s7.l_2.c(this.executor, new HeartBeatPayloadTask(this));
    }

    public s7.i_2<Void> flushHeartBeats() {
        if (this.heartBeatInfos.size() <= 0) {
            return s7.l_2.e(null);
        }
        if (!m0.l_2.a(this.context)) {
            return s7.l_2.e(null);
        }
        return s7.l_2.c(this.executor, new ClearHeartBeatTask(this));
    }
}
