/*
 * Whatever the overlay answer is, it sets ActivityTracker.suspended and then launches the
 * fragment's settingsLauncher.
 */
package alert;

import androidx.activity.result.ActivityResultCallback;

import app.lifecycle.ActivityTracker;
import app.lock.ui.InstalledAppsFragment;

/**
 * Answer of the overlay permission request: usage access is asked next.
 */
public final class AlertResultCallback implements ActivityResultCallback<Boolean> {
    public final InstalledAppsFragment fragment;

    public AlertResultCallback(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // The flag is set before the launch so the tracker already sees it when the other screen
        // opens.
        ActivityTracker.suspended = true;
        this.fragment.settingsLauncher.launch(null, null);
    }
}
