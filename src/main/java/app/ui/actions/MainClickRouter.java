/*
 * Routes a click by kind. Kind 0 opens LockActivity from a MainActivity host. Any other value sets
 * ActivityTracker.suspended and launches the VpnActivity's startLauncher with null input.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.garvira.applock.lock.LockActivity;
import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import app.lifecycle.ActivityTracker;
import kotlin.jvm.internal.Intrinsics;

public final class MainClickRouter implements View.OnClickListener {
   public final int kind;
   public final Object host;

   public MainClickRouter(BindingActivity<?> activity, int kind) {
      this.kind = kind;
      this.host = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            MainActivity main = (MainActivity)host;
            Intrinsics.checkNotNullParameter(main, "this$0");
            main.startActivity(new Intent(main, LockActivity.class));
            return;
         default:
            VpnActivity vpn = (VpnActivity)host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            // The flag is set before the launch call, so code that reads ActivityTracker.suspended
            // during the launch already sees true.
            ActivityTracker.suspended = true;
            vpn.startLauncher.launch(null, null);
      }
   }
}
