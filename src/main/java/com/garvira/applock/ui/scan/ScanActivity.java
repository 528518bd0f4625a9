/*
 * Runs the scan screen. A rotation animator repeats every second, while a progress animator runs
 * from 0 to 100 over a random 2 to 4 seconds, and the progress animator's listener is given the
 * rotation animator. Meanwhile ScanCoroutine runs on the IO dispatcher in the lifecycle scope, and
 * ScanFinishedObserver watches the scanFinished LiveData; both receive this activity. The field
 * initialiser sets vpnConnected and a random targetProgress when the activity is constructed,
 * before initViews runs.
 */
package com.garvira.applock.ui.scan;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.actions.BindingActivity;

import com.applock.secure.tool.R;
import com.garvira.applock.ui.vpn.VpnActivity;
import com.tencent.mmkv.MMKV;

import databinding.ScanBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

import kotlinx.coroutines.Dispatchers;

import scanning.ScanCancelClickListener;
import scanning.ScanCompleteListener;
import scanning.ScanCoroutine;
import scanning.ScanFinishedObserver;
import app.scan.animation.ScanProgressListener;
import app.scan.animation.ScanRotationListener;

import app.lifecycle.AppLockPrefs;

import androidx.viewbinding.ViewBindings;

public final class ScanActivity extends BindingActivity<ScanBinding> {

    public final Lazy bindingLazy = LazyKt.lazy(new BindingFactory());

    @Override
    public void initViews() {

        getBinding().back.setOnClickListener(new ScanCancelClickListener(this));

        getBinding().resultText.setText("Scanning...");

        // Values fall from 360 to 0 during each 1000 ms cycle and are passed to
        // ScanRotationListener.
        ValueAnimator rotation = ValueAnimator.ofFloat(360.0F, 0.0F);

        rotation.setDuration(1000);
        // This keeps spinning until cancelled. ScanCompleteListener is given it for that.
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing changes the value at a constant 0.36 per millisecond, with no slowdown at
        // each repeat boundary.
        rotation.setInterpolator(new LinearInterpolator());

        rotation.addUpdateListener(new ScanRotationListener(this));
        rotation.start();

        ValueAnimator progress = ValueAnimator.ofInt(0, 100);

        // nextLong(2000, 4000) picks a duration from 2000 ms inclusive to 4000 ms exclusive, so
        // each scan's progress takes a different time.
        progress.setDuration(Random.Default.nextLong(2000L, 4000L));
        progress.addListener(new ScanCompleteListener(rotation, this));
        progress.addUpdateListener(new ScanProgressListener(this));
        progress.start();

        // lifecycleScope cancels this coroutine when the activity is destroyed, and the IO
        // dispatcher keeps its work off the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ScanCoroutine(this));

        // With this activity as owner, the observer receives values only while the activity is at
        // least started, and it is removed on destroy.
        this.scanFinished.observe(this, new ScanFinishedObserver(this));
    }

    @Override
    public ScanBinding getBinding() {
        return (ScanBinding) this.bindingLazy.getValue();
    }

    private final class BindingFactory extends Lambda<ScanBinding> implements Function0<ScanBinding> {
        public BindingFactory() {
            super(0);
        }

        @Override
        public ScanBinding invoke() {
            View view = ScanActivity.this.getLayoutInflater().inflate(R.layout.activity_scan, null, false);
            int id = R.id.anim;

            ImageView anim = ViewBindings.findChildViewById(view, id);

            if (anim != null) {
                id = R.id.back;
                ImageView back = ViewBindings.findChildViewById(view, id);
                if (back != null) {
                    id = R.id.bg_btn;
                    ImageView bgBtn = ViewBindings.findChildViewById(view, id);
                    if (bgBtn != null) {
                        id = R.id.info;
                        TextView info = ViewBindings.findChildViewById(view, id);
                        if (info != null) {
                            id = R.id.progress;
                            TextView progress = ViewBindings.findChildViewById(view, id);
                            if (progress != null) {
                                return new ScanBinding((ConstraintLayout) view, anim, back, bgBtn, info, progress);
                            }
                        }
                    }
                }
            }

            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    /**
     * Starts with no value, so the observer is not called until something sets one.
     */
    public final MutableLiveData<Boolean> scanFinished = new MutableLiveData<>();
    /**
     * Fixed at construction: true only when the stored VPN flag and
     * VpnActivity.currentState.connected are both true, and later changes to either are not
     * reflected.
     */
    public final boolean vpnConnected;
    public int targetProgress;

    {

        MMKV mmkv = AppLockPrefs.mmkv;

        boolean connected = false;

        if (AppLockPrefs.isVpnConnected(mmkv)) {

            if (VpnActivity.currentState.connected == true) {

                connected = true;
            }
        }

        this.vpnConnected = connected;
        // A value from 10 inclusive to 30 exclusive, drawn anew for each activity instance.
        this.targetProgress = Random.Default.nextInt(10, 30);
    }

}
