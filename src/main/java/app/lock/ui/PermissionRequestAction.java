package app.lock.ui;

import androidx.activity.result.ActivityResultLauncher;

import app.lifecycle.ActivityTracker;

import core.UnitValue;
import functions.ValueProducer;
import runtime.LambdaImpl;

/**
 * Confirm action of the permission dialog shown by InstalledAppsFragment.
 */
public final class PermissionRequestAction extends LambdaImpl implements ValueProducer {
    public final InstalledAppsFragment fragment;

    public PermissionRequestAction(InstalledAppsFragment installedAppsFragment) {
        super(0);
        this.fragment = installedAppsFragment;
    }

    @Override
    public Object produce() {
        // Set before the launch; InstalledAppsFragment resets it to false.
        ActivityTracker.suspended = true;
        ActivityResultLauncher<Void> launcher = this.fragment.alertLauncher;
        // The contract's input type is Void, so null is the only input.
        launcher.launch(null, null);
        return UnitValue.INSTANCE;
    }
}
