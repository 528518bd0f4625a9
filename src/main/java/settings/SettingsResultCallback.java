package settings;

import androidx.activity.result.ActivityResultCallback;

import app.lifecycle.AppLockPrefs;
import app.lock.ui.HomeModel;
import app.lock.ui.InstalledAppsFragment;

/**
 * Answer of the usage access request: once it is granted, the app the user tapped is locked.
 */
public final class SettingsResultCallback implements ActivityResultCallback<Boolean> {
    public final InstalledAppsFragment fragment;

    public SettingsResultCallback(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted) && this.fragment.pendingItem != null) {
            AppLockPrefs.setLocked(this.fragment.pendingItem.packageName, true);
            ((HomeModel) this.fragment.viewModel.getValue()).refresh();
        }
    }
}
