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

import e7.mo;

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

import wb.g1_2;
import wb.o0_2;

/**
 * Main screen with the settings drawer. Views come from a lazily built binding, and the ad and
 * guide work is started from onResume.
 */
public final class MainActivity extends BindingActivity<MainDrawerBinding> {
    /**
     * This is static, so it outlives any one instance. Once it is cleared, no later MainActivity
     * in the same process shows the guide.
     */
    public static boolean isFirstResume = true;
    public m6.b_2 adController;
    public g1_2 resumeJob;
    public androidx.activity.result.c_2<Boolean> permissionLauncher;
    /**
     * The root view is the binding's content layout, so reading it also forces the binding to
     * inflate.
     */
    public final cb.d_2 rootLazy = f4.a_2.g(new RootInit());
    public final cb.d_2 bindingLazy = f4.a_2.g(new BindingInit());

    @Override
    public View getRootView() {
        return (ConstraintLayout) rootLazy.getValue();
    }

    @Override
    public MainDrawerBinding getBinding() {
        return (MainDrawerBinding) bindingLazy.getValue();
    }

    @Override
    public void initViews() {
        // The launcher is registered in initViews, and its results go to HomeNavigationCallback.
        permissionLauncher = E(new PermissionContract(), new HomeNavigationCallback(this));

        AppLockPrefs.setVisibility(getBinding().applock, 8);
        AppLockPrefs.setVisibility(getBinding().vpn, 8);
        AppLockPrefs.setVisibility(getBinding().scan, 8);
        AppLockPrefs.setVisibility(getBinding().ad, 8);

        // The label is set here and again on every resume, so a password change made elsewhere
        // shows up when the user comes back.
        updatePasswordButton();

        getBinding().settings.setOnClickListener(new DrawerClickListener(this, 0));
        getBinding().password.setOnClickListener(new MainClickRouter(this, 0));
        getBinding().contact.setOnClickListener(new FeedbackEmailClickListener(this, 0));
        getBinding().privacy.setOnClickListener(new PrivacyPolicyClickListener(this, 0));
        getBinding().share.setOnClickListener(new ShareAppClickListener(this, 0));
        getBinding().update.setOnClickListener(new UpdateAppClickListener(this, 0));

        getBinding().applock.setOnClickListener(new LockToggleClickListener(this, 0));
        getBinding().vpn.setOnClickListener(new VpnToggleClickListener(this, 0));
        getBinding().scan.setOnClickListener(new ScanClickListener(this));
    }

    public final void updatePasswordButton() {
        TextView passwordView = getBinding().password;
        MMKV mmkv = AppLockPrefs.mmkv;
        // The label depends only on whether a password is stored. With no password it reads "Set
        // Password".
        passwordView.setText(AppLockPrefs.hasPassword(mmkv) ? "Modify Password" : "Set Password");
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePasswordButton();

        g1_2 job = resumeJob;
        // A new ad job starts only when there was no earlier job or it fails its a() check, and no
        // ad controller is held yet. Repeated resumes therefore do not stack loads.
        if ((job == null || !job.a()) && adController == null) {
            resumeJob = d4.d_2.e(e.d_2.b(this), o0_2.c, 0,
                    new ShowNativeAdCoroutine(this, null), 2, null);
        }

        // The guide is shown at most once per process, gated by stored flags and the install referrer
        MMKV mmkv = AppLockPrefs.mmkv;
        // The guide requires mal_vg to be stored as exactly 1.
        boolean isVg = mmkv.d("mal_vg") == 1L;
        int vsm = mmkv.c("mal_vsm");
        String referrer = mmkv.e("referrer");
        // A missing referrer becomes an empty string, so the checks below never receive null.
        if (referrer == null) referrer = "";
        boolean isFb = vb.n_2.J(referrer, "fb4a", true) || vb.n_2.J(referrer, "facebook", true);

        // With vsm 0 the guide is allowed for every install. With vsm 1 it is allowed only when
        // the referrer passed the fb4a or facebook check. Any other value blocks it.
        boolean checkVsm = vsm == 0 || (vsm == 1 && isFb);
        // The flag is cleared before the guide is launched, so a later resume in this process
        // cannot start a second one.
        if (checkVsm && !mmkv.a("black") && isVg && checkVsm && isFirstResume) {
            isFirstResume = false;
            d4.d_2.e(e.d_2.b(this), null, 0,
                    new ShowGuideCoroutine(this, null), 3, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        m6.b_2 ad = adController;
        // The ad controller is released with the activity. It stays null when no ad was obtained.
        if (ad != null) ad.a();
    }

    /**
     * Lazy producer behind getRootView.
     */
    private final class RootInit extends ob.i_2 implements nb.a_2 {
        RootInit() { super(0); }

        @Override
        public Object b() {
            return MainActivity.this.getBinding().content;
        }
    }

    private final class BindingInit extends ob.i_2 implements nb.a_2 {
        BindingInit() { super(0); }

        @Override
        public Object b() {
            // Inflated with no parent, so no container layout params are applied.
            View v = MainActivity.this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
            // id always holds the view being looked up. Views are checked in a fixed order, and
            // the first missing one stops the build and is named in the exception below.
            int id = R.id.ad;
            FrameLayout ad = (FrameLayout) mo.b(v, R.id.ad);
            if (ad != null) {
                id = R.id.applock;
                TextView applock = (TextView) mo.b(v, R.id.applock);
                if (applock != null) {
                    id = R.id.contact;
                    AppCompatTextView contact = (AppCompatTextView) mo.b(v, R.id.contact);
                    if (contact != null) {
                        id = R.id.content;
                        ConstraintLayout content = (ConstraintLayout) mo.b(v, R.id.content);
                        if (content != null) {
                            id = R.id.password;
                            AppCompatTextView password = (AppCompatTextView) mo.b(v, R.id.password);
                            if (password != null) {
                                id = R.id.privacy;
                                AppCompatTextView privacy = (AppCompatTextView) mo.b(v, R.id.privacy);
                                if (privacy != null) {
                                    id = R.id.scan;
                                    TextView scan = (TextView) mo.b(v, R.id.scan);
                                    if (scan != null) {
                                        id = R.id.settings;
                                        ImageView settings = (ImageView) mo.b(v, R.id.settings);
                                        if (settings != null) {
                                            id = R.id.settings_content;
                                            LinearLayoutCompat settingsContent =
                                                    (LinearLayoutCompat) mo.b(v, R.id.settings_content);
                                            if (settingsContent != null) {
                                                id = R.id.share;
                                                AppCompatTextView share = (AppCompatTextView) mo.b(v, R.id.share);
                                                if (share != null) {
                                                    id = R.id.update;
                                                    AppCompatTextView update =
                                                            (AppCompatTextView) mo.b(v, R.id.update);
                                                    if (update != null) {
                                                        id = R.id.vpn;
                                                        TextView vpn = (TextView) mo.b(v, R.id.vpn);
                                                        if (vpn != null) {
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
            // Reached only when a required view is absent from the layout.
            throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
        }
    }
}
