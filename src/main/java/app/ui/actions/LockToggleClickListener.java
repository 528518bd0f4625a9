/*
 * Has two branches chosen by kind. Kind 0 passes whether a password is stored in the MMKV prefs to
 * the MainActivity's permissionLauncher. Any other value opens LockActivity from a VpnActivity
 * host.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.garvira.applock.lock.LockActivity;
import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.vpn.VpnActivity;
import com.tencent.mmkv.MMKV;

import app.lifecycle.AppLockPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class LockToggleClickListener implements View.OnClickListener {
   public final int kind;
   public final Object host;

   public LockToggleClickListener(BindingActivity<?> activity, int kind) {
      this.kind = kind;
      this.host = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            MainActivity main = (MainActivity)host;
            Intrinsics.checkNotNullParameter(main, "this$0");
            // permissionLauncher is assigned by MainActivity, so this click has to come after
            // that. If it is still null, the code throws an uninitialized-property exception
            // instead of launching.
            androidx.activity.result.ActivityResultLauncher<Boolean> launcher = main.permissionLauncher;
            if (launcher != null) {
               MMKV mmkv = AppLockPrefs.mmkv;
               Intrinsics.checkNotNullExpressionValue(mmkv, "mmkv");
               // hasPassword reads the shared MMKV instance, and its result goes unchanged into
               // launch as the input, with null options.
               Boolean lockFlag = AppLockPrefs.hasPassword(mmkv);
               launcher.launch(lockFlag, null);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
               // This line is never reached, because the call above always throws. It only ends
               // the branch.
               throw null;
            }

            return;
         default:
            VpnActivity vpn = (VpnActivity)host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            vpn.startActivity(new Intent(vpn, LockActivity.class));
      }

   }
}
