/*
 * Drives the main screen: a lazily inflated drawer layout whose buttons each get a click listener,
 * plus a native ad and an optional guide started from onResume. getBinding inflates activity_main
 * on its first call, and getRootView returns the binding's content layout, so reading the root
 * also forces the binding. initViews registers the permission launcher, wires the listeners and
 * sets the password label. onResume refreshes that label, starts an ad load on the IO dispatcher
 * while none is held, and may launch the guide once per process, while onDestroy destroys any held
 * ad.
 */
package com.garvira.applock.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applock.secure.tool.R;
import com.tencent.mmkv.MMKV;

import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.nativead.NativeAd;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.MainDrawerBinding;
import app.lifecycle.AppLockPrefs;
import app.lifecycle.PermissionContract;

import app.ui.actions.BindingActivity;
import app.ui.actions.DrawerClickListener;
import app.ui.actions.FeedbackEmailClickListener;
import app.ui.actions.HomeNavigationCallback;
import app.ui.actions.LockToggleClickListener;
import app.ui.actions.MainClickRouter;
import app.ui.actions.PrivacyPolicyClickListener;
import app.ui.actions.ScanClickListener;
import app.ui.actions.ShareAppClickListener;
import app.ui.actions.ShowGuideCoroutine;
import app.ui.actions.ShowNativeAdCoroutine;
import app.ui.actions.UpdateAppClickListener;
import app.ui.actions.VpnToggleClickListener;


public final class MainActivity extends BindingActivity<MainDrawerBinding> {
    /**
     * Static, so it is shared by every MainActivity in the process; onResume sets it to false when
     * it launches the guide, and nothing here sets it back to true.
     */
    public static boolean isFirstResume = true;
    /**
     * Null until an ad is held; while it is non-null onResume starts no new ad load, and onDestroy
     * destroys it.
     */
    public NativeAd nativeAd;
    /**
     * Most recent ad-load job from onResume; an active one blocks a second launch.
     */
    public Job resumeJob;
    /**
     * Assigned in initViews; its Boolean input matches PermissionContract, and results go to
     * HomeNavigationCallback.
     */
    public androidx.activity.result.ActivityResultLauncher<Boolean> permissionLauncher;
    /**
     * Reading it calls getBinding, so the first access also inflates the layout.
     */
    public final kotlin.Lazy rootLazy = kotlin.LazyKt.lazy(new RootInit());
    /**
     * Runs BindingInit once on first access; later reads return the same binding object.
     */
    public final kotlin.Lazy bindingLazy = kotlin.LazyKt.lazy(new BindingInit());

    @Override
    public View getRootView() {
        // Returns the inner content layout, not the DrawerLayout at the top of the binding.
        return (ConstraintLayout) rootLazy.getValue();
    }

    @Override
    public MainDrawerBinding getBinding() {
        return (MainDrawerBinding) bindingLazy.getValue();
    }

    @Override
    public void initViews() {
        // registerForActivityResult throws if the activity is already started, so initViews must
        // run before onStart.
        permissionLauncher = registerForActivityResult(new PermissionContract(), new HomeNavigationCallback(this));

        // The four feature tiles all get the same corner argument 8 through AppLockPrefs.
        AppLockPrefs.roundCorners(getBinding().applock, 8);
        AppLockPrefs.roundCorners(getBinding().vpn, 8);
        AppLockPrefs.roundCorners(getBinding().scan, 8);
        AppLockPrefs.roundCorners(getBinding().ad, 8);

        // Set once here for the first frame; onResume repeats it so a password changed on another
        // screen shows on return.
        updatePasswordButton();

        getBinding().settings.setOnClickListener(new DrawerClickListener(this, 0));
        getBinding().password.setOnClickListener(new MainClickRouter(this, 0));
        getBinding().contact.setOnClickListener(new FeedbackEmailClickListener(this, 0));
        getBinding().privacy.setOnClickListener(new PrivacyPolicyClickListener(this, 0));
        getBinding().share.setOnClickListener(new ShareAppClickListener(this, 0));
        getBinding().update.setOnClickListener(new UpdateAppClickListener(this, 0));

        // Feature tiles; the scan listener takes only the activity, while the others also get 0.
        getBinding().applock.setOnClickListener(new LockToggleClickListener(this, 0));
        getBinding().vpn.setOnClickListener(new VpnToggleClickListener(this, 0));
        getBinding().scan.setOnClickListener(new ScanClickListener(this));
    }

    /**
     * The label depends on whether AppLockPrefs.hasPassword finds a stored password in the shared
     * MMKV instance; it sets view text, so it must be called on the main thread.
     */
    public final void updatePasswordButton() {
        TextView passwordView = getBinding().password;
        MMKV mmkv = AppLockPrefs.mmkv;
        passwordView.setText(AppLockPrefs.hasPassword(mmkv) ? "Modify Password" : "Set Password");
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePasswordButton();

        Job job = resumeJob;
        // A new ad job starts only when there was no earlier job or it is no longer active, and no
        // native ad is held yet. Repeated resumes therefore do not stack loads.
        if ((job == null || !job.isActive()) && nativeAd == null) {
            // Launched in the lifecycle scope on Dispatchers.IO, so a pending load is cancelled
            // with the activity.
            resumeJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new ShowNativeAdCoroutine(this));
        }

        // The guide is shown at most once per process, gated by stored flags and the install referrer
        MMKV mmkv = AppLockPrefs.mmkv;
        // MMKV decodes a missing key as 0, so the guide stays off until mal_vg is stored as
        // exactly 1.
        boolean isVg = mmkv.decodeLong("mal_vg") == 1L;
        // mal_vsm picks the referrer rule: 0 allows any referrer, 1 needs a fb4a or facebook
        // match, and any other value blocks the guide.
        int vsm = mmkv.decodeInt("mal_vsm");
        String referrer = mmkv.decodeString("referrer");
        // A missing referrer becomes empty, so neither contains test matches and isFb is false.
        if (referrer == null) referrer = "";
        // Both tests ignore case, so a referrer holding Facebook or FB4A still counts.
        boolean isFb = kotlin.text.StringsKt.contains(referrer, "fb4a", true) || kotlin.text.StringsKt.contains(referrer, "facebook", true);

        // Examples: vsm 0 gives true whatever the referrer; vsm 1 with a referrer containing fb4a
        // gives true; vsm 1 with an empty referrer gives false; vsm 2 gives false.
        boolean checkVsm = vsm == 0 || (vsm == 1 && isFb);
        // The guide also needs the black flag false or absent, since decodeBool defaults to false,
        // and this must be the first qualifying resume.
        if (checkVsm && !mmkv.decodeBool("black") && isVg && checkVsm && isFirstResume) {
            // Cleared before the launch, so a later resume in this process cannot start a second
            // guide even while this one is pending.
            isFirstResume = false;
            // An empty context keeps the lifecycle scope's main dispatcher, and the guide is
            // cancelled if the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ShowGuideCoroutine(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NativeAd ad = nativeAd;
        // The native ad is released with the activity. It stays null when no ad was obtained.
        if (ad != null) ad.destroy();
    }

    /**
     * Initializer for rootLazy; it returns the binding's content layout, forcing bindingLazy
     * first.
     */
    private final class RootInit extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
        RootInit() { super(0); }

        @Override
        public Object invoke() {
            return MainActivity.this.getBinding().content;
        }
    }

    /**
     * Initializer for bindingLazy: it inflates activity_main with no parent and looks up each
     * required child in a fixed order, keeping the id of the current lookup in id so the exception
     * can name the first missing view.
     */
    private final class BindingInit extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
        BindingInit() { super(0); }

        @Override
        public Object invoke() {
            View v = MainActivity.this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
            int id = R.id.ad;
            FrameLayout ad = ViewBindings.findChildViewById(v, R.id.ad);
            if (ad != null) {
                id = R.id.applock;
                TextView applock = ViewBindings.findChildViewById(v, R.id.applock);
                if (applock != null) {
                    id = R.id.contact;
                    AppCompatTextView contact = ViewBindings.findChildViewById(v, R.id.contact);
                    if (contact != null) {
                        id = R.id.content;
                        ConstraintLayout content = ViewBindings.findChildViewById(v, R.id.content);
                        if (content != null) {
                            id = R.id.password;
                            AppCompatTextView password = ViewBindings.findChildViewById(v, R.id.password);
                            if (password != null) {
                                id = R.id.privacy;
                                AppCompatTextView privacy = ViewBindings.findChildViewById(v, R.id.privacy);
                                if (privacy != null) {
                                    id = R.id.scan;
                                    TextView scan = ViewBindings.findChildViewById(v, R.id.scan);
                                    if (scan != null) {
                                        id = R.id.settings;
                                        ImageView settings = ViewBindings.findChildViewById(v, R.id.settings);
                                        if (settings != null) {
                                            id = R.id.settings_content;
                                            LinearLayoutCompat settingsContent = ViewBindings.findChildViewById(v, R.id.settings_content);
                                            if (settingsContent != null) {
                                                id = R.id.share;
                                                AppCompatTextView share = ViewBindings.findChildViewById(v, R.id.share);
                                                if (share != null) {
                                                    id = R.id.update;
                                                    AppCompatTextView update = ViewBindings.findChildViewById(v, R.id.update);
                                                    if (update != null) {
                                                        id = R.id.vpn;
                                                        TextView vpn = ViewBindings.findChildViewById(v, R.id.vpn);
                                                        if (vpn != null) {
                                                            // The root view is cast to DrawerLayout, so
                                                            // activity_main must have a DrawerLayout at its top.
                                                            return new MainDrawerBinding((DrawerLayout) v,
                                                                    ad,
                                                                    applock,
                                                                    contact,
                                                                    content,
                                                                    password,
                                                                    privacy,
                                                                    scan,
                                                                    settings,
                                                                    settingsContent,
                                                                    share,
                                                                    update,
                                                                    vpn
                                                            );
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
            // Reached only when a lookup returned null; for example, if password is missing, id is
            // still R.id.password and its resource name appears in the message.
            throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
        }
    }
}
