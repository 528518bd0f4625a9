/*
 * Runs a two-page screen: a ViewPager2 with swiping disabled, fed by HomePagerAdapter, sits under
 * two views, locked and installed, whose look updateTabStyles sets from the current page.
 * initViews also starts a HomeModel load job and a BACK session preload, both in GlobalScope and
 * each skipped while an earlier one is still active. onResume loads a native ad in the lifecycle
 * scope while none is held, and onDestroy destroys it. Back presses go to SessionLauncher in BACK
 * mode with an action that finishes the activity when invoked.
 */
package com.garvira.applock.ui.home;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.applock.secure.tool.R;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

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

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public final class HomeActivity extends BindingActivity<OnboardingBinding> {
    /**
     * Resolved to HomeModel on the first getValue call, using this activity's store, default
     * factory and default extras.
     */
    public final Lazy viewModel;
    public final Lazy bindingLazy = LazyKt.lazy(new BindingInit());
    public NativeAd nativeAd;
    /**
     * Last ad-load job from onResume; an active one blocks another launch.
     */
    public Job resumeJob;
    /**
     * Created with the activity: one LockedAppsFragment, then one InstalledAppsFragment.
     */
    public final ArrayList<Fragment> fragments = CollectionsKt.arrayListOf(new Fragment[]{
            new LockedAppsFragment(), new InstalledAppsFragment()});

    /**
     * Only wraps the three providers here; nothing is created until viewModel.getValue, which
     * initViews calls.
     */
    public HomeActivity() {
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(HomeModel.class),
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

        // The tabs, ad frame and pager all get the same corner argument 16.
        AppLockPrefs.roundCorners(getBinding().locked, 16);
        AppLockPrefs.roundCorners(getBinding().installed, 16);
        AppLockPrefs.roundCorners(getBinding().ad, 16);
        AppLockPrefs.roundCorners(getBinding().page, 16);

        // Swiping is off, so the page changes only when code sets it.
        getBinding().page.setUserInputEnabled(false);
        getBinding().page.setAdapter(new HomePagerAdapter(this));
        getBinding().page.registerOnPageChangeCallback(new HomePageChangeCallback(this));

        // Styles the tabs for whatever item the pager shows at this point.
        updateTabStyles();

        HomeModel vm = (HomeModel) viewModel.getValue();
        // HomeModel.loadJob is static. A load job is started only when there was none, or the
        // earlier one is no longer active, across all HomeActivity instances.
        Job loadJob = HomeModel.loadJob;
        if (loadJob == null || !loadJob.isActive()) {
            // GlobalScope on Dispatchers.IO, so the load is not cancelled when this activity is
            // destroyed.
            HomeModel.loadJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LoadAppsCoroutine(vm, null));
        }

        // The BACK session is preloaded ahead of onBackPressed. This happens only when it has no
        // data yet and no preload job is still active.
        SessionMode mode = SessionMode.BACK;
        if (mode.holder == null) {
            Job job = mode.loadJob;
            if (job == null || !job.isActive()) {
                // GlobalScope with an empty context runs on Dispatchers.Default and also outlives
                // the activity.
                mode.loadJob = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SessionLauncher.LoadTask(mode));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Job job = resumeJob;
        // The ad job starts only when there was no earlier job or it is no longer active, and no
        // native ad is held. This keeps repeated resumes from stacking loads.
        if ((job == null || !job.isActive()) && nativeAd == null) {
            // Lifecycle-scoped on Dispatchers.IO, so a pending load is cancelled when the activity
            // is destroyed.
            resumeJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LoadHomeAdCoroutine(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NativeAd ad = nativeAd;
        // Releases the held ad; it stays null when none was obtained.
        if (ad != null) ad.destroy();
    }

    /**
     * Only item 0 selects the locked tab; any other index, such as 1, selects installed. It
     * touches views, so it must be called on the main thread.
     */
    public final void updateTabStyles() {
        // The selected tab gets the item background and white text. The other tab loses its
        // background and takes the muted color.
        if (getBinding().page.getCurrentItem() == 0) {
            getBinding().locked.setBackgroundResource(R.drawable.dr_home_item);
            getBinding().locked.setTextColor(Color.WHITE);
            getBinding().installed.setBackground(null);
            getBinding().installed.setTextColor(Color.parseColor("#9BA290"));
        } else {
            getBinding().installed.setBackgroundResource(R.drawable.dr_home_item);
            getBinding().installed.setTextColor(Color.WHITE);
            getBinding().locked.setBackground(null);
            getBinding().locked.setTextColor(Color.parseColor("#9BA290"));
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the screen closes only if SessionLauncher
        // invokes FinishAction.
        SessionLauncher.launch(this, SessionMode.BACK, new FinishAction());
    }

    /**
     * Back-press callback; invoking it finishes this activity and returns Unit as Function0
     * requires.
     */
    private final class FinishAction extends Lambda implements Function0 {
        FinishAction() { super(0); }

        @Override
        public Object invoke() {
            HomeActivity.this.finish();
            return Unit.INSTANCE;
        }
    }

    /**
     * Initializer for bindingLazy: inflates activity_home with no parent and checks ad, back,
     * installed, locked and page in order; id tracks the current lookup so the exception names the
     * first missing view.
     */
    private final class BindingInit extends Lambda implements Function0 {
        BindingInit() { super(0); }

        @Override
        public Object invoke() {
            View v = HomeActivity.this.getLayoutInflater().inflate(R.layout.activity_home, null, false);
            int id = R.id.ad;
            FrameLayout ad = ViewBindings.findChildViewById(v, R.id.ad);
            if (ad != null) {
                id = R.id.back;
                ImageView back = ViewBindings.findChildViewById(v, R.id.back);
                if (back != null) {
                    id = R.id.installed;
                    TextView installed = ViewBindings.findChildViewById(v, R.id.installed);
                    if (installed != null) {
                        id = R.id.locked;
                        TextView locked = ViewBindings.findChildViewById(v, R.id.locked);
                        if (locked != null) {
                            id = R.id.page;
                            ViewPager2 page = ViewBindings.findChildViewById(v, R.id.page);
                            if (page != null) {
                                // The root is cast to ConstraintLayout, so activity_home must have
                                // one at its top.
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
}
