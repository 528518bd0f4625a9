/*
 * Starts the permission request for InstalledAppsFragment. It sets ActivityTracker.suspended,
 * which that fragment's onResume clears, then launches alertLauncher, which must already be
 * registered in onCreate.
 */
package app.lock.ui;

import androidx.activity.result.ActivityResultLauncher;

import app.lifecycle.ActivityTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionRequestAction extends Lambda implements Function0 {
    public final InstalledAppsFragment fragment;

    public PermissionRequestAction(InstalledAppsFragment installedAppsFragment) {
        super(0);
        this.fragment = installedAppsFragment;
    }

    @Override
    public Object invoke() {
        ActivityTracker.suspended = true;
        ActivityResultLauncher<Void> launcher = this.fragment.alertLauncher;
        launcher.launch(null, null);
        return Unit.INSTANCE;
    }
}
