/*
 * Runs the VPN screen. It binds a ShadowsocksConnection to the proxy, VPN or transproxy service
 * chosen by the serviceMode setting and receives that service's state callbacks on itself.
 * applyState turns each state into the status text, button image and rotation animator. When a
 * connect or server switch is in flight and a final state arrives, connectWithAd hands off to
 * SessionLauncher and then, through AdAction, to VpnResultHandler. onPause rolls back an
 * unfinished connect or switch unless a session is showing, onResume loads a native ad and rereads
 * the selected server, and onDestroy frees the ad and the connection.
 */
package com.garvira.applock.ui.vpn;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.actions.BindingActivity;
import app.ui.actions.DrawerClickListener;
import app.ui.actions.FeedbackEmailClickListener;
import app.ui.actions.LockToggleClickListener;
import app.ui.actions.MainClickRouter;
import app.ui.actions.PrivacyPolicyClickListener;
import app.ui.actions.ResultRouter;
import app.ui.actions.ShareAppClickListener;
import app.ui.actions.UpdateAppClickListener;
import app.ui.actions.VpnToggleClickListener;

import binding.VpnBinding;

import callback.VpnPrepareCallback;

import com.applock.secure.tool.R;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.ProxyService;
import com.github.shadowsocks.bg.TransproxyService;
import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.preference.DataStore;
import com.github.shadowsocks.utils.StartService;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tencent.mmkv.MMKV;

import app.lifecycle.ActivityTracker;
import app.lifecycle.AppLockPrefs;
import app.lifecycle.PermissionContract;
import common.VpnPrepareContract;

import app.session.SessionLauncher;
import app.session.SessionMode;

import app.ads.Server;
import app.ads.VpnCloseClickListener;
import app.ads.VpnNativeAdTask;
import app.ads.VpnPermissionResultCallback;
import app.ads.VpnRotationListener;
import app.ads.VpnScanClickListener;

import app.vpn.VpnState;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class VpnActivity extends BindingActivity<VpnBinding> implements ShadowsocksConnection.Callback {

    /**
     * Registered in a field initializer, so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires; its result goes to VpnPrepareCallback.
     */
    public final ActivityResultLauncher<Void> vpnPrepareLauncher = registerForActivityResult(new VpnPrepareContract(), new VpnPrepareCallback(this));
    /**
     * One connection per activity. It is bound in initViews and handed to connection.disconnect(this) in
     * both onBinderDied() and onDestroy.
     */
    public final ShadowsocksConnection connection = new ShadowsocksConnection();
    /**
     * Launched with a null input from initViews when the intent carries open, and from
     * refreshServer(true); its result goes to VpnPermissionResultCallback.
     */
    public final ActivityResultLauncher<Void> startLauncher = registerForActivityResult(new StartService(), new VpnPermissionResultCallback(this));
    /**
     * Registered in initViews rather than as a field, so it stays null until initViews has run.
     */
    public ActivityResultLauncher<Boolean> permissionLauncher;
    /**
     * Built in the constructor; the connecting and disconnecting branches of applyState start it,
     * and the connected and disconnected branches cancel it.
     */
    public ValueAnimator rotateAnimator;
    /**
     * When set, onPause cancels it while rolling back an unfinished connect or switch.
     */
    public Job connectJob;
    /**
     * Tracks the native ad load; onResume starts a new load only when this is null or no longer
     * active.
     */
    public Job adJob;
    /**
     * While non-null, onResume starts no new ad load, and onDestroy destroys it.
     */
    public NativeAd nativeAd;
    /**
     * Raised by connectWithAd before a session starts; while true, onPause leaves connecting and
     * switching untouched.
     */
    public boolean adShowing;
    /**
     * Together with connecting, makes connectWithAd start a session when a connected or
     * disconnected state arrives; when no session is showing, onPause clears the flag and restores
     * the previous server.
     */
    public boolean switching;

    public boolean connecting;

    /**
     * Resolves to binding.layoutContent, so its first read also inflates the binding.
     */
    public final Lazy contentLazy;
    /**
     * Holds the VpnBinding built by BindingSupplier; inflation happens on the first getValue.
     */
    public final Lazy bindingLazy;


    @Override
    public VpnBinding getBinding() {
        // The first call inflates the layout through BindingSupplier, and every later call returns
        // that same binding.
        return (VpnBinding) bindingLazy.getValue();
    }

    @Override
    public View getRootView() {
        // Forces the binding first, because ContentSupplier reads layoutContent from it.
        return (ConstraintLayout) contentLazy.getValue();
    }

    @Override
    public void initViews() {
        // Results go to ResultRouter; this launcher is created per initViews call, unlike the
        // field launchers.
        permissionLauncher = registerForActivityResult(new PermissionContract(), new ResultRouter(this));

        // Bind to the service that matches the configured service mode
        if (!connection.connectionActive) {
            // Marked active before binding, so a repeated initViews skips this whole block.
            connection.connectionActive = true;
            // Binding requires that no callback is attached yet; this activity becomes the
            // connection's one callback.
            if (connection.callback != null) {
                throw new IllegalStateException("Check failed.");
            }
            connection.callback = this;
            // A missing serviceMode counts as vpn, so a fresh store binds VpnService.
            String mode = DataStore.publicStore.getString("serviceMode");
            if (mode == null) {
                mode = "vpn";
            }
            Class<?> serviceClass;
            switch (mode) {
                case "proxy":
                    serviceClass = ProxyService.class;
                    break;
                case "vpn":
                    serviceClass = VpnService.class;
                    break;
                case "transproxy":
                    serviceClass = TransproxyService.class;
                    break;
                default:
                    // An unrecognised mode string throws before bindService, so no binding is
                    // attempted.
                    throw new UnknownError();
            }
            Intent intent = new Intent(this, serviceClass).setAction("com.github.shadowsocks.SERVICE");
            // BIND_AUTO_CREATE creates the service if needed; the connection then reports back
            // through onServiceConnected, which calls applyState.
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }


        // The server chip is rounded with radius 100 and the ad container with 8.
        AppLockPrefs.roundCorners(getBinding().server, 100);
        AppLockPrefs.roundCorners(getBinding().ad, 8);

        getBinding().back.setOnClickListener(new VpnCloseClickListener(this));
        getBinding().server.setOnClickListener(new DrawerClickListener(this, 1));
        getBinding().bgBtn.setOnClickListener(new MainClickRouter(this, 1));
        getBinding().contact.setOnClickListener(new FeedbackEmailClickListener(this, 1));
        getBinding().privacy.setOnClickListener(new PrivacyPolicyClickListener(this, 1));
        getBinding().share.setOnClickListener(new ShareAppClickListener(this, 1));
        getBinding().update.setOnClickListener(new UpdateAppClickListener(this, 1));
        getBinding().password.setOnClickListener(new LockToggleClickListener(this, 1));
        getBinding().ivS.setOnClickListener(new VpnToggleClickListener(this, 1));
        getBinding().ivScan.setOnClickListener(new VpnScanClickListener(this));

        // An intent with open set to true starts startLauncher at once, the same path
        // refreshServer(true) takes.
        if (this.getIntent().getBooleanExtra("open", false)) {
            ActivityTracker.suspended = true;
            startLauncher.launch(null, null);
        }
    }

    /**
     * Reads the selected server JSON under select_ser and shows its name and icon. With launch set,
     * it also starts startLauncher.
     */
    public final void refreshServer(boolean launch) {
        // Reads the server the user selected; onPause can overwrite this key with connect_ser when
        // it rolls back a switch.
        String json = AppLockPrefs.mmkv.decodeString("select_ser");
        Server server = Server.fromJson(json);

        getBinding().server.setText(server.name);

        getBinding().serverIcon.setImageResource(server.getIconRes());
        if (launch) {
            ActivityTracker.suspended = true;

            startLauncher.launch(null, null);
        }
    }

    /**
     * Dispatches on the state's ordinal: 1 shows Connecting and 2 shows Disconnecting, and both
     * start the animator; 4 shows Connected and calls connectWithAd(true); 0 and 6 fall through to
     * the Disconnected block and call connectWithAd(false). Any other ordinal only records
     * currentState, so for example ordinal 3 changes no view. Every path stores the state in
     * currentState.
     */
    public final void applyState(VpnState vpnState) {
        int ordinal = vpnState.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                rotateAnimator.start();
                getBinding().status.setText("Status:Connecting");
                getBinding().bgBtn.setImageResource(R.mipmap.icon_btn);
                getBinding().anim.setVisibility(View.VISIBLE);
                getBinding().hint.setVisibility(View.GONE);
                getBinding().switching.setVisibility(View.VISIBLE);
                getBinding().switching.setText("Connecting...");
                currentState = vpnState;
                return;
            }
            if (ordinal == 2) {
                rotateAnimator.start();
                getBinding().status.setText("Status:Disconnecting");
                getBinding().bgBtn.setImageResource(R.mipmap.icon_btn);
                getBinding().anim.setVisibility(View.VISIBLE);
                getBinding().hint.setVisibility(View.GONE);
                getBinding().switching.setVisibility(View.VISIBLE);
                getBinding().switching.setText("Disconnecting...");
                currentState = vpnState;
                return;
            }
            // Ordinal 6 leaves this if without returning and reaches the Disconnected block below,
            // just as ordinal 0 does.
            if (ordinal != 4) {
                if (ordinal != 6) {
                    currentState = vpnState;
                    return;
                }
            } else {
                rotateAnimator.cancel();
                getBinding().status.setText("Status:Connected");
                getBinding().bgBtn.setImageResource(R.mipmap.icon_btn_success);
                getBinding().anim.setVisibility(View.GONE);
                getBinding().hint.setVisibility(View.GONE);
                getBinding().switching.setVisibility(View.GONE);

                // connectWithAd runs before currentState is updated, so during that call
                // currentState still holds the previous state.
                connectWithAd(true);
                currentState = vpnState;

                return;
            }
        }
        // Reached for ordinals 0 and 6.
        rotateAnimator.cancel();
        getBinding().status.setText("Status:Disconnected");
        getBinding().bgBtn.setImageResource(R.mipmap.icon_vpn_off);
        getBinding().anim.setVisibility(View.GONE);
        getBinding().hint.setVisibility(View.VISIBLE);
        getBinding().switching.setVisibility(View.GONE);

        connectWithAd(false);
        currentState = vpnState;
    }

    @Override
    public void stateChanged(VpnState state, String profileName, String msg) {
        // Only the state is used; profileName and msg are ignored.
        applyState(state);
    }

    /**
     * Traffic updates are not shown on this screen.
     */
    @Override
    public void trafficUpdated(long time, TrafficStats stats) {
    }

    @Override
    public void trafficPersisted(long time)
    {
    }

    @Override
    public void onServiceConnected(IShadowsocksService service) {
        VpnState vpnState;
        try {
            // The service's state is an index into VpnState.values(). A RemoteException while reading
            // it is shown as Stopped.
            vpnState = VpnState.values()[service.getState()];
        } catch (RemoteException e) {
            vpnState = VpnState.Stopped;
        }
        applyState(vpnState);
    }

    @Override
    public void onServiceDisconnected() {
        // Losing the service connection is shown the same way as a stopped service.
        applyState(VpnState.Stopped);
    }

    /**
     * No-op unless a connect or a switch is in progress. adShowing is raised before
     * SessionLauncher.launch because the session can pause this activity, and onPause must then
     * leave the connecting and switching state alone. When the session ends, AdAction runs the
     * follow-up task with connected.
     */
    public final void connectWithAd(boolean connected) {
        if (!connecting && !switching) {
            return;
        }
        // The connected flag is captured now and passed on after the session ends, so later state
        // changes do not alter it.
        AdAction action = new AdAction(connected);
        adShowing = true;
        SessionLauncher.launch(this, SessionMode.VPN, new AdDismissAction(action));
    }

    public VpnActivity() {
        // Values run from 360 down to 0 over 1000 ms at a constant rate. An INFINITE repeat count
        // repeats until cancel(), which applyState calls in the connected and disconnected
        // branches.
        ValueAnimator animator = ValueAnimator.ofFloat(360.0f, 0.0f);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // VpnRotationListener receives every animation frame for as long as the animator runs.
        animator.addUpdateListener(new VpnRotationListener(this));
        this.rotateAnimator = animator;

        // Both lazies are created here, but nothing is inflated until the first getValue.
        this.contentLazy = LazyKt.lazy(new ContentSupplier());
        this.bindingLazy = LazyKt.lazy(new BindingSupplier());
    }

    @Override
    public void onPause() {
        super.onPause();
        // While a session started by connectWithAd is showing, this pause comes from that session,
        // so the in-flight connect or switch is kept.
        if (!adShowing) {
            if (connecting) {
                // connecting is cleared before applyState, so if that call reaches connectWithAd
                // it does not count the abandoned connect as in progress.
                connecting = false;
                Job job = this.connectJob;

                if (job != null) {
                    job.cancel(null);
                }
                // Pausing midway through a connect shows the screen as stopped.
                applyState(VpnState.Stopped);
                return;
            }
            if (switching) {
                Job job = this.connectJob;
                if (job != null) {
                    job.cancel(null);
                }
                // switching is cleared before applyState(Connected) for the same reason, so no
                // session is started for the abandoned switch.
                switching = false;

                applyState(VpnState.Connected);
                MMKV pref = AppLockPrefs.mmkv;
                // The unfinished switch is rolled back by copying connect_ser over select_ser, so
                // the next refreshServer shows that server again.
                pref.encode("select_ser", pref.decodeString("connect_ser"));
            }
        }
    }

    /**
     * A new native ad task starts only when adJob is null or not active, and no nativeAd is
     * held, so repeated resumes do not stack loads. refreshServer(false) rereads the selection
     * without launching anything.
     */
    @Override
    public void onResume() {
        super.onResume();

        Job job = this.adJob;
        // adLoading ends up true only when adJob exists and is still active.
        boolean adLoading = true;
        if (job == null || !job.isActive()) {
            adLoading = false;
        }
        if (!adLoading && this.nativeAd == null) {
            // Runs on the IO dispatcher inside the lifecycle scope, so the load is cancelled when
            // the activity is destroyed.
            this.adJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VpnNativeAdTask(this));
        }
        // false rereads and shows the selection without launching startLauncher.
        refreshServer(false);
    }

    @Override
    public void onBinderDied() {
        // Releases the connection after the service process dies, as onDestroy does.
        this.connection.disconnect(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The native ad, when present, is destroyed before the connection is released.
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
        this.connection.disconnect(this);
    }

    /**
     * Static, so it is shared by every instance and outlives the activity; it starts at Stopped
     * and is updated on every applyState path.
     */
    public static VpnState currentState = VpnState.Stopped;


    /**
     * Runs after the session ends and starts VpnResultHandler with the connect flag captured
     * when the session began.
     */
    private final class AdAction extends Lambda<Unit> implements Function0<Unit> {
        /**
         * The value connectWithAd passed: true after the connected branch, false after the
         * disconnected one.
         */
        private final boolean connect;

        @Override
        public Unit invoke() {
            // Uses the activity's lifecycle scope, so VpnResultHandler is cancelled if the
            // activity is destroyed first.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(VpnActivity.this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new VpnResultHandler(VpnActivity.this, connect));
            return Unit.INSTANCE;
        }

        public AdAction(boolean connect) {
            super(0);
            this.connect = connect;
        }
    }

    /**
     * Backs contentLazy and returns the layout_content view from the shared binding.
     */
    private final class ContentSupplier extends Lambda<Object> implements Function0<Object> {
        @Override
        public Object invoke() {
            return VpnActivity.this.getBinding().layoutContent;
        }

        public ContentSupplier() {
            super(0);
        }
    }

    /**
     * Inflates activity_vpn without a parent and looks up every required view. id always holds the
     * id being looked up, so the exception names the first missing view by its resource name.
     */
    private final class BindingSupplier extends Lambda<Object> implements Function0<Object> {
        @Override
        public Object invoke() {
            // Inflated with no parent and without attaching, so the activity can use the root view
            // directly.
            View view = VpnActivity.this.getLayoutInflater().inflate(R.layout.activity_vpn, null, false);
            int id = R.id.ad;
            FrameLayout ad = ViewBindings.findChildViewById(view, R.id.ad);
            if (ad != null) {
                id = R.id.anim;
                ImageView anim = ViewBindings.findChildViewById(view, R.id.anim);
                if (anim != null) {
                    id = R.id.back;
                    ImageView back = ViewBindings.findChildViewById(view, R.id.back);
                    if (back != null) {
                        id = R.id.bg_btn;
                        ImageView bgBtn = ViewBindings.findChildViewById(view, R.id.bg_btn);
                        if (bgBtn != null) {
                            id = R.id.contact;
                            AppCompatTextView contact = ViewBindings.findChildViewById(view, R.id.contact);
                            if (contact != null) {
                                // The root is cast to DrawerLayout and passed twice to VpnBinding,
                                // once as the root and once as the drawer view.
                                DrawerLayout drawerLayout = (DrawerLayout) view;
                                id = R.id.hint;
                                AppCompatTextView hint = ViewBindings.findChildViewById(view, R.id.hint);
                                if (hint != null) {
                                    id = R.id.iv_s;
                                    ImageView ivS = ViewBindings.findChildViewById(view, R.id.iv_s);
                                    if (ivS != null) {
                                        id = R.id.iv_scan;
                                        ImageView ivScan = ViewBindings.findChildViewById(view, R.id.iv_scan);
                                        if (ivScan != null) {
                                            id = R.id.layout_content;
                                            ConstraintLayout layoutContent = ViewBindings.findChildViewById(view, R.id.layout_content);
                                            if (layoutContent != null) {
                                                id = R.id.password;
                                                AppCompatTextView password = ViewBindings.findChildViewById(view, R.id.password);
                                                if (password != null) {
                                                    id = R.id.privacy;
                                                    AppCompatTextView privacy = ViewBindings.findChildViewById(view, R.id.privacy);
                                                    if (privacy != null) {
                                                        id = R.id.server;
                                                        TextView server = ViewBindings.findChildViewById(view, R.id.server);
                                                        if (server != null) {
                                                            id = R.id.server_icon;
                                                            ImageView serverIcon = ViewBindings.findChildViewById(view, R.id.server_icon);
                                                            if (serverIcon != null) {
                                                                id = R.id.settings_content;
                                                                LinearLayoutCompat settingsContent = ViewBindings.findChildViewById(view, R.id.settings_content);
                                                                if (settingsContent != null) {
                                                                    id = R.id.share;
                                                                    AppCompatTextView share = ViewBindings.findChildViewById(view, R.id.share);
                                                                    if (share != null) {
                                                                        id = R.id.status;
                                                                        TextView status = ViewBindings.findChildViewById(view, R.id.status);
                                                                        if (status != null) {
                                                                            id = R.id.switching;
                                                                            TextView switching = ViewBindings.findChildViewById(view, R.id.switching);
                                                                            if (switching != null) {
                                                                                id = R.id.update;
                                                                                AppCompatTextView update = ViewBindings.findChildViewById(view, R.id.update);
                                                                                if (update != null) {
                                                                                    return new VpnBinding(drawerLayout, ad, anim, back, bgBtn, contact, drawerLayout, hint, ivS, ivScan, layoutContent, password, privacy, server, serverIcon, settingsContent, share, status, switching, update);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returns null; if, say, hint is missing, id still holds
            // R.id.hint and the message gives that resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        public BindingSupplier() {
            super(0);
        }
    }
}
