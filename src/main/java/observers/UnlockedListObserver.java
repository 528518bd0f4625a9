package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import app.lock.ui.AppInfo;
import app.lock.ui.InstalledAppsFragment;

import java.util.List;

/**
 * Hides the loading text and hands each new unlocked list to the adapter.
 */
public final class UnlockedListObserver implements Observer<List<AppInfo>> {
    public final InstalledAppsFragment fragment;

    public UnlockedListObserver(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public void onChanged(List<AppInfo> list) {
        this.fragment.binding.loading.setVisibility(View.INVISIBLE);
        this.fragment.adapter.submitList(list);
    }
}
