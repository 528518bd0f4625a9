/*
 * Activity result contract for usage access. If access is already granted, getSynchronousResult
 * answers true without opening anything. Otherwise createIntent opens the system usage access
 * settings and parseResult checks the permission again on return.
 */
package app.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContract;

import com.garvira.applock.Lock;

/**
 * Activity contract that opens the usage access settings and answers whether access is granted.
 */
public final class SettingsContract extends ActivityResultContract<Void, Boolean> {
    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Boolean> getSynchronousResult(Context context, Void input) {
        return AppLockPrefs.hasUsageAccess(context) ? new ActivityResultContract.SynchronousResult<>(Boolean.TRUE) : null;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        // The result code is ignored and the grant is read again, through the Application instance
        // because no Context is passed here.
        return AppLockPrefs.hasUsageAccess(Lock.getInstance());
    }
}
