package app.lock.task;

import android.view.View;

import app.lifecycle.AppLockPrefs;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public static final ResetPasswordClickListener INSTANCE = new ResetPasswordClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LockOverlay.INSTANCE.dismiss();
        AppLockPrefs.mmkv.i("password", "");
        for (String packageName : LockOverlay.lockedPackages) {
            AppLockPrefs.mmkv.j(packageName, false);
        }
    }
}
