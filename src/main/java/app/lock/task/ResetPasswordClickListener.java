/*
 * On click, hides the lock overlay, blanks the stored password and marks each launcher package the
 * overlay reports as unlocked. This is the same reset that LockActivity performs in its own
 * listener.
 */
package app.lock.task;

import android.view.View;

import app.lifecycle.AppLockPrefs;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public static final ResetPasswordClickListener INSTANCE = new ResetPasswordClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LockOverlay.INSTANCE.hide();
        AppLockPrefs.mmkv.encode("password", "");
        for (String packageName : LockOverlay.INSTANCE.getLauncherPackages()) {
            AppLockPrefs.setLocked(packageName, false);
        }
    }
}
