/*
 * Dispatches on which. With 0 it shows the reset panel of a lock view binding. Any other value
 * starts a RiskActivity's permission request, passing whether a password is already stored.
 */
package app.lock.task;

import android.view.View;

import app.binding.ViewLockBinding;
import app.lifecycle.AppLockPrefs;

import com.garvira.applock.ui.scan.RiskActivity;
import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleLockClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ToggleLockClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                ViewLockBinding binding = (ViewLockBinding) this.target;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                binding.resetUi.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                RiskActivity activity = (RiskActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                androidx.activity.result.ActivityResultLauncher<Boolean> launcher = activity.permissionLauncher;
                // permissionLauncher is a late-set field. If it was never assigned, the click
                // throws UninitializedPropertyAccessException naming the field. That call always
                // throws, so the following throw null is never reached.
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
                    throw null;
                }
                MMKV mmkv = AppLockPrefs.mmkv;
                Intrinsics.checkNotNullExpressionValue(mmkv, "mmkv");
                // The launch input is the boolean from hasPassword, and null options mean default
                // launch options.
                launcher.launch(AppLockPrefs.hasPassword(mmkv), null);
                return;
            }
        }
    }
}
