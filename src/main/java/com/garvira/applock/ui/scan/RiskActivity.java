/*
 * Shows the result screen after an app scan, using the "safe" and "count" extras from the
 * launching intent: the count goes into the title, and an unsafe result switches the background,
 * badge and subtitle to a risk look. initViews registers a permission result launcher and wires
 * the back, vpn and lock buttons to listeners that each receive this activity. It also starts a
 * background preload for SessionMode.RETURN, the same mode that onBackPressed passes to
 * SessionLauncher.launch before finishing. The view binding is built lazily on the first
 * getBinding call by inflating activity_risk and looking up each required child view.
 */
package com.garvira.applock.ui.scan;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.actions.BindingActivity;

import com.applock.secure.tool.R;

import app.binding.ListItemBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import app.lock.task.HideLockOrBackClickListener;
import app.lock.task.LockDoneOrStartVpnClickListener;
import app.lock.task.ToggleLockClickListener;

import scanning.PermissionResultCallback;

import app.session.SessionLauncher;
import app.session.SessionMode;

import app.lifecycle.AppLockPrefs;
import app.lifecycle.PermissionContract;

import androidx.viewbinding.ViewBindings;

public final class RiskActivity extends BindingActivity<ListItemBinding> {

    /**
     * Built once, on the first getBinding call, by BindingFactory; later calls return the same
     * binding instance.
     */
    public final Lazy bindingLazy = LazyKt.lazy(new BindingFactory());

    @Override
    public void initViews() {

        // The launcher is kept in the public permissionLauncher field, and
        // PermissionResultCallback is given this activity so it can act on the result.
        permissionLauncher = registerForActivityResult(
                new PermissionContract(),
                new PermissionResultCallback(this)
        );

        // Missing extras default to safe false and count 0, so an intent without extras shows the
        // risk look with "0 application scans".
        this.safe = getIntent().getBooleanExtra("safe", false);
        this.count = getIntent().getIntExtra("count", 0);

        // String.format uses the default locale; for example, count 5 gives "5 application scans".
        getBinding().title.setText(String.format("%d application scans", new Object[]{Integer.valueOf(this.count)}));

        // Only the unsafe case changes views; a safe result keeps whatever the layout defines.
        if (!this.safe) {
            getBinding().getRoot().setBackgroundColor(Color.parseColor("#F27936"));
            getBinding().badge.setImageResource(R.mipmap.scan_risk);
            getBinding().subtitle.setText("Your are in a risk environment");
        }

        getBinding().back.setOnClickListener(new HideLockOrBackClickListener(this, 1));
        getBinding().vpn.setOnClickListener(new LockDoneOrStartVpnClickListener(this, 1));
        getBinding().lock.setOnClickListener(new ToggleLockClickListener(this, 1));

        AppLockPrefs.roundCorners(getBinding().vpn, 12);

        AppLockPrefs.roundCorners(getBinding().lock, 12);

        // Preload for RETURN unless it is already loaded or still loading.
        SessionMode mode = SessionMode.RETURN;
        // The job is stored on the shared SessionMode and runs in GlobalScope, so it outlives this
        // activity. ServerActivity makes the same check, so a load started by either screen is not
        // started again while it is active.
        if (mode.holder == null) {
            Job loadJob = mode.loadJob;
            if (loadJob == null || !loadJob.isActive()) {
                mode.loadJob = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionLauncher.LoadTask(mode));
            }
        }
    }

    @Override
    public ListItemBinding getBinding() {
        return (ListItemBinding) this.bindingLazy.getValue();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super.onBackPressed; the activity closes only through this lambda,
        // which SessionLauncher.launch receives as its completion callback.
        SessionLauncher.launch(this, SessionMode.RETURN, () -> {
            finish();
            return Unit.INSTANCE;
        });
    }

    /**
     * Arity 0 matches Function0, which LazyKt.lazy calls once to create the binding.
     */
    private final class BindingFactory extends Lambda<ListItemBinding> implements Function0<ListItemBinding> {
        public BindingFactory() {
            super(0);
        }

        @Override
        public ListItemBinding invoke() {
            // Inflated with no parent and not attached; the root is later cast to
            // ConstraintLayout, so the layout's root must be one.
            View view = RiskActivity.this.getLayoutInflater().inflate(R.layout.activity_risk, null, false);
            // id is reassigned before each lookup, so when any lookup returns null it still holds
            // the id of the first missing view for the error message.
            int id = R.id.app;
            TextView app = ViewBindings.findChildViewById(view, id);
            if (app != null) {
                id = R.id.back;
                ImageView back = ViewBindings.findChildViewById(view, id);
                if (back != null) {
                    id = R.id.bg;
                    View bg = ViewBindings.findChildViewById(view, id);
                    if (bg != null) {
                        id = R.id.info;
                        TextView info = ViewBindings.findChildViewById(view, id);
                        if (info != null) {
                            id = R.id.lock;
                            ConstraintLayout lock = ViewBindings.findChildViewById(view, id);
                            if (lock != null) {
                                id = R.id.lock_icon;
                                ImageView lockIcon = ViewBindings.findChildViewById(view, id);
                                if (lockIcon != null) {
                                    id = R.id.scan_state;
                                    ImageView scanState = ViewBindings.findChildViewById(view, id);
                                    if (scanState != null) {
                                        id = R.id.vpn;
                                        ConstraintLayout vpn = ViewBindings.findChildViewById(view, id);
                                        if (vpn != null) {
                                            id = R.id.vpn_icon;
                                            ImageView vpnIcon = ViewBindings.findChildViewById(view, id);
                                            if (vpnIcon != null) {
                                                // Reached only when all nine child views are found;
                                                // if R.id.info were missing, id would be R.id.info
                                                // and the exception would name that resource.
                                                return new ListItemBinding((ConstraintLayout) view, app, back, bg, info, lock, lockIcon, scanState, vpn, vpnIcon);
                                            }
                                        }
                                    }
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

    public ActivityResultLauncher<Boolean> permissionLauncher;
    /**
     * Set from the "safe" extra; false selects the risk colours, badge and subtitle.
     */
    public boolean safe;
    public int count;
}
