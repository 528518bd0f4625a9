/*
 * Shows a VPN connection result. It reads the "connect" extra, decodes the server stored under
 * "connect_ser" in MMKV to show its icon, and applies success text and colours when connect is
 * true. ResultElapsedTimer runs in the lifecycle scope with the stored "connect_time", this
 * activity and the flag. onResume starts ResultNativeAdTask on the IO dispatcher only when no
 * refresh job is active and no native ad is held, and onDestroy destroys any ad held at that
 * point.
 */
package com.garvira.applock.ui.vpn;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.actions.BindingActivity;

import com.applock.secure.tool.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tencent.mmkv.MMKV;

import app.binding.CardBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import app.lock.task.ConfirmOrFinishClickListener;

import app.ads.ResultElapsedTimer;
import app.ads.ResultNativeAdTask;
import app.ads.Server;

import app.lifecycle.AppLockPrefs;

import androidx.viewbinding.ViewBindings;

public final class ResultActivity extends BindingActivity<CardBinding> {

    public final Lazy bindingLazy = LazyKt.lazy(new BindingFactory());

    @Override
    public void initViews() {

        // A missing extra gives false, which leaves the layout's own title and colours in place.
        boolean connect = getIntent().getBooleanExtra("connect", false);

        MMKV mmkv = AppLockPrefs.mmkv;

        // This screen reads "connect_ser"; the server picker in ServerActivity writes a different
        // key, "select_ser".
        String connectServerStr = mmkv.decodeString("connect_ser");

        Server connectServer = Server.fromJson(connectServerStr);

        AppLockPrefs.roundCorners(getBinding().bottomBar, 20);

        AppLockPrefs.roundCorners(getBinding().ad, 12);

        getBinding().icon.setImageResource(connectServer.getIconRes());

        getBinding().back.setOnClickListener(new ConfirmOrFinishClickListener(this, 1));

        if (connect) {
            getBinding().icon.setBackgroundResource(R.mipmap.background_server_connect);
            getBinding().title.setText(getString(R.string.connection_succeed));
            getBinding().title.setTextColor(Color.parseColor("#1B8E0E"));
            getBinding().time.setTextColor(Color.parseColor("#7E876F"));
        }

        // MMKV's decodeLong returns 0 when the key has never been written.
        long time = mmkv.decodeLong("connect_time");

        // Launched in lifecycleScope, so the timer is cancelled with the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultElapsedTimer(time, this, connect));
    }

    @Override
    public void onResume() {

        super.onResume();

        // refreshJob is null before the first resume, and a completed or cancelled job counts as
        // not running.
        boolean isRunning = this.refreshJob != null && refreshJob.isActive();

        // Runs on every resume, so returning to the screen retries the load while no ad is held;
        // for example, a finished job that left nativeAd null leads to a new job.
        if (isRunning == false && this.nativeAd == null) {

            refreshJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResultNativeAdTask(this));
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Releases the held ad through the Google Mobile Ads destroy call; an ad still loading
        // when the activity is destroyed is not covered here.
        if (this.nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public CardBinding getBinding() {
        return (CardBinding) this.bindingLazy.getValue();
    }

    private final class BindingFactory extends Lambda<CardBinding> implements Function0<CardBinding> {
        public BindingFactory() {
            super(0);
        }

        @Override
        public CardBinding invoke() {
            View view = ResultActivity.this.getLayoutInflater().inflate(R.layout.activity_result, null, false);
            // Same pattern as the other bindings: id tracks the current lookup so the exception
            // names the first missing view.
            int id = R.id.ad;

            FrameLayout ad = ViewBindings.findChildViewById(view, id);

            if (ad != null) {
                id = R.id.back;
                ImageView back = ViewBindings.findChildViewById(view, id);
                if (back != null) {
                    id = R.id.infos;
                    LinearLayoutCompat infos = ViewBindings.findChildViewById(view, id);
                    if (infos != null) {
                        id = R.id.server;
                        ImageView server = ViewBindings.findChildViewById(view, id);
                        if (server != null) {
                            id = R.id.state;
                            TextView state = ViewBindings.findChildViewById(view, id);
                            if (state != null) {
                                id = R.id.time;
                                TextView time = ViewBindings.findChildViewById(view, id);
                                if (time != null) {
                                    return new CardBinding((ConstraintLayout) view, ad, back, infos, server, state, time);
                                }
                            }
                        }
                    }
                }
            }

            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public Job refreshJob;
    public NativeAd nativeAd;
}
