package app.lifecycle;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.garvira.applock.lock.LockActivity;

/**
 * Input: whether a password is stored. Result: whether one is stored once the contract is done.
 * With a password the answer is true at once; without one LockActivity opens to set it.
 */
public final class PermissionContract extends ActivityResultContract<Boolean, Boolean> {
    @Override
    public Intent createIntent(Context context, Boolean hasPassword) {
        return new Intent(context, LockActivity.class);
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, Boolean hasPassword) {
        return Boolean.TRUE.equals(hasPassword) ? new SynchronousResult<>(Boolean.TRUE) : null;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return AppLockPrefs.hasPassword(AppLockPrefs.mmkv);
    }
}
