package com.garvira.applock.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.p;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import com.applock.secure.tool.R;

import b4.k_2;

import e7.mo;

import java.util.ArrayList;

import app.session.SessionLauncher;
import app.session.SessionMode;

import app.binding.OnboardingBinding;
import app.lifecycle.AppLockPrefs;
import app.lock.ui.HomeBackClickListener;
import app.lock.ui.HomeFirstTabClickListener;
import app.lock.ui.HomeModel;
import app.lock.ui.HomePageChangeCallback;
import app.lock.ui.HomePagerAdapter;
import app.lock.ui.HomeSecondTabClickListener;
import app.lock.ui.InstalledAppsFragment;
import app.lock.ui.LoadAppsCoroutine;
import app.lock.ui.LoadHomeAdCoroutine;
import app.lock.ui.LockedAppsFragment;
import app.ui.actions.BindingActivity;

import wb.g1_2;
import wb.o0_2;
import wb.z0_2;

/**
 * Two-tab screen for locked and installed apps, built on a ViewPager2. A back press runs the BACK
 * session before the screen finishes.
 */
public final class HomeActivity extends BindingActivity<OnboardingBinding> {
    /**
     * HomeModel lives in the activity's ViewModelStore, so it survives configuration changes.
     */
    public final cb.d_2 viewModel;
    public final cb.d_2 bindingLazy = f4.a_2.g(new BindingInit());
    public m6.b_2 adController;
    public g1_2 resumeJob;
    /**
     * updateTabStyles treats page 0 as the locked tab, so keep the list in this order.
     */
    public final ArrayList<p> fragments = k_2.b(new p[]{
            new LockedAppsFragment(), new InstalledAppsFragment()});

    public HomeActivity() {
        this.viewModel = new ViewModelLazy<>(ob.o_2.a(HomeModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this),
                new ExtrasProvider(null, this));
    }

    @Override
    public OnboardingBinding getBinding() {
        return (OnboardingBinding) bindingLazy.getValue();
    }

    @Override
    public void initViews() {
        getBinding().back.setOnClickListener(new HomeBackClickListener(this, 0));
        getBinding().locked.setOnClickListener(new HomeFirstTabClickListener(this, 0));
        getBinding().installed.setOnClickListener(new HomeSecondTabClickListener(this));

        AppLockPrefs.setVisibility(getBinding().locked, 16);
        AppLockPrefs.setVisibility(getBinding().installed, 16);
        AppLockPrefs.setVisibility(getBinding().ad, 16);
        AppLockPrefs.setVisibility(getBinding().page, 16);

        // Swiping is off, so the page changes only through setCurrentItem calls.
        getBinding().page.setUserInputEnabled(false);
        getBinding().page.setAdapter(new HomePagerAdapter(this));
        getBinding().page.y.a.add(new HomePageChangeCallback(this));

        // Styles the tabs for the starting page before any page change fires.
        updateTabStyles();

        HomeModel vm = (HomeModel) viewModel.getValue();
        // HomeModel.scope is static. A load job is started only when there was none, or the
        // earlier one fails its a() check, across all HomeActivity instances.
        g1_2 loadJob = HomeModel.scope;
        if (loadJob == null || !loadJob.a()) {
            HomeModel.scope = d4.d_2.e(z0_2.w, o0_2.c, 0,
                    new LoadAppsCoroutine(vm, null), 2, null);
        }

        // The BACK session is preloaded ahead of onBackPressed. This happens only when it has no
        // data yet and no preload job still passes its a() check.
        SessionMode mode = SessionMode.BACK;
        if (mode.sessionData == null) {
            g1_2 job = mode.sessionJob;
            if (job == null || !job.a()) {
                mode.sessionJob = d4.d_2.e(z0_2.w, null, 0,
                        new SessionLauncher.PreloadCoroutine(mode, null), 3, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        g1_2 job = resumeJob;
        // The ad job starts only when there was no earlier job or it fails its a() check, and no
        // ad controller is held. This keeps repeated resumes from stacking loads.
        if ((job == null || !job.a()) && adController == null) {
            resumeJob = d4.d_2.e(e.d_2.b(this), o0_2.c, 0,
                    new LoadHomeAdCoroutine(this, null), 2, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        m6.b_2 ad = adController;
        if (ad != null) ad.a();
    }

    public final void updateTabStyles() {
        // The selected tab gets the item background and white text, since -1 is opaque white as an
        // ARGB int. The other tab loses its background and takes the muted color.
        if (getBinding().page.getCurrentItem() == 0) {
            getBinding().locked.setBackgroundResource(R.drawable.dr_home_item);
            getBinding().locked.setTextColor(-1);
            getBinding().installed.setBackground(null);
            getBinding().installed.setTextColor(android.graphics.Color.parseColor("#9BA290"));
        } else {
            getBinding().installed.setBackgroundResource(R.drawable.dr_home_item);
            getBinding().installed.setTextColor(-1);
            getBinding().locked.setBackground(null);
            getBinding().locked.setTextColor(android.graphics.Color.parseColor("#9BA290"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. SessionLauncher runs the BACK mode, and FinishAction
        // closes the activity when it is invoked.
        SessionLauncher.launch(this, SessionMode.BACK, new FinishAction());
    }

    private final class FinishAction extends ob.i_2 implements nb.a_2 {
        FinishAction() { super(0); }

        @Override
        public Object b() {
            HomeActivity.this.finish();
            return cb.l_2.a;
        }
    }

    private final class BindingInit extends ob.i_2 implements nb.a_2 {
        BindingInit() { super(0); }

        @Override
        public Object b() {
            View v = HomeActivity.this.getLayoutInflater().inflate(R.layout.activity_home, null, false);
            // id tracks the view being looked up, so the exception names the first missing one.
            int id = R.id.ad;
            FrameLayout ad = (FrameLayout) mo.b(v, R.id.ad);
            if (ad != null) {
                id = R.id.back;
                ImageView back = (ImageView) mo.b(v, R.id.back);
                if (back != null) {
                    id = R.id.installed;
                    TextView installed = (TextView) mo.b(v, R.id.installed);
                    if (installed != null) {
                        id = R.id.locked;
                        TextView locked = (TextView) mo.b(v, R.id.locked);
                        if (locked != null) {
                            id = R.id.page;
                            ViewPager2 page = (ViewPager2) mo.b(v, R.id.page);
                            if (page != null) {
                                return new OnboardingBinding((ConstraintLayout) v,
                                        ad,
                                        back,
                                        installed,
                                        locked,
                                        page
                                );
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
        }
    }

    public static final int DEFAULT_FLAG;

    static { DEFAULT_FLAG = 0; }
}
