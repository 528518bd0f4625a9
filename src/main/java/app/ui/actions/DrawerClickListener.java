/*
 * Serves two hosts chosen by kind. Kind 0 opens the left drawer of a MainActivity host. Any other
 * value calls launch on a VpnActivity's vpnPrepareLauncher with null input and no options.
 */
package app.ui.actions;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerClickListener implements View.OnClickListener {
   /**
    * Kind must match the type of host passed in, because a mismatch throws ClassCastException at
    * the cast when the view is clicked.
    */
   public final int kind;
   public final Object host;

   public DrawerClickListener(BindingActivity<?> bindingActivity, int kind) {
      this.kind = kind;
      this.host = bindingActivity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            MainActivity main = (MainActivity)host;
            Intrinsics.checkNotNullParameter(main, "this$0");
            DrawerLayout drawer = main.getBinding().drawer;
            // Passing true makes the drawer animate open.
            drawer.openDrawer(Gravity.LEFT, true);
            return;
         default:
            VpnActivity vpn = (VpnActivity)host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            vpn.vpnPrepareLauncher.launch(null, null);
      }
   }
}
