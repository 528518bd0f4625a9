/*
 * Has two branches chosen by kind. Kind 0 opens VpnActivity from a MainActivity host. Any other
 * value passes the stored-password flag from the MMKV prefs to the VpnActivity's
 * permissionLauncher, which matches kind 0 of LockToggleClickListener but runs on the VPN screen.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.vpn.VpnActivity;
import com.tencent.mmkv.MMKV;

import app.lifecycle.AppLockPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class VpnToggleClickListener implements View.OnClickListener {
   public final int kind;
   public final Object host;

   public VpnToggleClickListener(BindingActivity<?> activity, int kind) {
      this.kind = kind;
      this.host = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            Activity main = (MainActivity)host;
            Intrinsics.checkNotNullParameter(main, "this$0");
            main.startActivity(new Intent(main, VpnActivity.class));
            return;
         default:
            VpnActivity vpn = (VpnActivity)host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            // Null means the VpnActivity has not assigned its launcher yet. The click then throws
            // an uninitialized-property exception instead of launching.
            androidx.activity.result.ActivityResultLauncher<Boolean> launcher = vpn.permissionLauncher;
            if (launcher != null) {
               MMKV mmkv = AppLockPrefs.mmkv;
               Intrinsics.checkNotNullExpressionValue(mmkv, "mmkv");
               Boolean lockFlag = AppLockPrefs.hasPassword(mmkv);
               // The launch input is the hasPassword result, and the second argument is null, so
               // no launch options are given.
               launcher.launch(lockFlag, null);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
               throw null;
            }
      }
   }
}
