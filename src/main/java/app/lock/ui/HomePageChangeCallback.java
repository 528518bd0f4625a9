/*
 * Refreshes the HomeActivity tab styling whenever the pager reports a newly selected page, whether
 * the change came from a swipe or from a tab tap.
 */
package app.lock.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.garvira.applock.ui.home.HomeActivity;

public final class HomePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeActivity activity;

    public HomePageChangeCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabStyles();
    }
}
