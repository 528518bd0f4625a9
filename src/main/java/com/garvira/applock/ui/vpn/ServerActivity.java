/*
 * Lists servers in a vertical RecyclerView through a ServerAdapter, which the constructor builds
 * with a SelectServerHandler. When the handler is invoked with a Server, it writes that server's
 * fields as JSON to MMKV under "select_ser", sets RESULT_OK and finishes. The activity also
 * preloads SessionMode.RETURN under the same guard as RiskActivity, and routes back presses
 * through SessionLauncher.launch before finishing.
 */
package com.garvira.applock.ui.vpn;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.BindingActivity;

import com.applock.secure.tool.R;
import com.tencent.mmkv.MMKV;

import app.binding.ImageListBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.json.JSONObject;

import app.ads.Server;
import app.ads.ServerAdapter;
import app.ads.ServerBackClickListener;

import app.session.SessionLauncher;
import app.session.SessionMode;

import app.lifecycle.AppLockPrefs;

import androidx.viewbinding.ViewBindings;

public final class ServerActivity extends BindingActivity<ImageListBinding> {

    public final Lazy bindingLazy = LazyKt.lazy(new BindingFactory());

    @Override
    public void initViews() {

        getBinding().back.setOnClickListener(new ServerBackClickListener(this));
        // Items are not reversed.
        getBinding().list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is created in the constructor, so it already exists when initViews runs.
        getBinding().list.setAdapter(this.serverAdapter);

        // Preload for RETURN unless it is already loaded or still loading.
        SessionMode mode = SessionMode.RETURN;
        if (mode.holder == null) {
            Job loadJob = mode.loadJob;
            if (loadJob == null || !loadJob.isActive()) {
                // The job is stored on the shared mode in GlobalScope, so leaving this screen does
                // not cancel it, and a load already active from RiskActivity is not started again.
                mode.loadJob = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionLauncher.LoadTask(mode));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish runs only when SessionLauncher.launch invokes
        // this lambda.
        SessionLauncher.launch(this, SessionMode.RETURN, () -> {
            finish();
            return Unit.INSTANCE;
        });
    }

    @Override
    public ImageListBinding getBinding() {
        return (ImageListBinding) this.bindingLazy.getValue();
    }

    public final ServerAdapter serverAdapter;

    /**
     * Arity 1 matches Function1; any Throwable raised while saving the selection reaches the
     * caller unchanged.
     */
    private final class SelectServerHandler extends Lambda<Unit> implements Function1<Server, Unit> {

        @Override
        public Unit invoke(Server it) {

            try {
                Activity activity = ServerActivity.this;

                MMKV mmkv = AppLockPrefs.mmkv;

                // JSONObject.put declares the checked JSONException, so the whole body sits inside
                // the try block.
                String json = new JSONObject()
                        .put("code", it.code)
                        .put("name", it.name)
                        .put("ip", it.ip)
                        .put("type", it.type)
                        .put("pwd", it.pwd)
                        .put("port", it.port)
                        .toString();

                mmkv.encode("select_ser", json);

                // The choice is saved before finishing, so the caller can read it when the result
                // arrives.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return Unit.INSTANCE;
            }

            catch (Throwable throwable) {
                // rethrow always throws, so this throw is never reached; the RuntimeException
                // return type only lets this line end the method.
                throw rethrow(throwable);
            }
        }

        public SelectServerHandler() {
            super(1);
        }

        // Rethrows the throwable unchanged, checked exceptions included.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Generic type erasure makes this cast a no-op at runtime, so the original throwable
            // propagates without being wrapped.
            throw (T) thrown;
        }
    }

    private final class BindingFactory extends Lambda<ImageListBinding> implements Function0<ImageListBinding> {
        public BindingFactory() {
            super(0);
        }

        @Override
        public ImageListBinding invoke() {

            View view = ServerActivity.this.getLayoutInflater().inflate(R.layout.activity_server, null, false);

            // id tracks the current lookup so the exception names whichever view is missing first.
            int id = R.id.back;

            ImageView back = ViewBindings.findChildViewById(view, id);

            if (back != null) {
                id = R.id.servers;
                RecyclerView servers = ViewBindings.findChildViewById(view, id);
                if (servers != null) {
                    return new ImageListBinding((ConstraintLayout) view, back, servers);
                }
            }

            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public ServerActivity() {
       // The handler is an inner class, so it can set the result on this instance and finish it.
       this.serverAdapter = new ServerAdapter(new SelectServerHandler());
    }
}
