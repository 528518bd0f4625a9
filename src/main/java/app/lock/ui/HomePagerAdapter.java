/*
 * Supplies the home ViewPager2 with the fragments that HomeActivity keeps in its fragments list,
 * returning the stored instance for each position instead of creating a new one.
 */
package app.lock.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garvira.applock.ui.home.HomeActivity;

public final class HomePagerAdapter extends FragmentStateAdapter {
    public final HomeActivity activity;

    public HomePagerAdapter(HomeActivity homeActivity) {
        super(homeActivity);
        this.activity = homeActivity;
    }

    @Override
    public int getItemCount() {
        return this.activity.fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return this.activity.fragments.get(position);
    }
}
