package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import k3.Intrinsics;

/**
 * Kind 0 needs a MainActivity host and any other kind a VpnActivity host. Both kinds share the
 * same store link.
 */
public final class ShareAppClickListener implements View.OnClickListener {
   public final int kind;
   public final Object host;

   public ShareAppClickListener(BindingActivity<?> activity, int kind) {
      this.kind = kind;
      this.host = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            Activity main = (MainActivity)this.host;
            boolean firstResume = MainActivity.isFirstResume;
            Intrinsics.f(main, "this$0");
            Intent mainIntent = new Intent("android.intent.action.SEND");
            mainIntent.setType("text/plain");
            // The shared link is built from the running package name, so it follows the installed
            // app id.
            mainIntent.putExtra("android.intent.extra.TEXT", Intrinsics.t("https://play.google.com/store/apps/details?id=", main.getPackageName()));
            Object mainResult;
            try {
               // The chooser appears on every share, even if the user has a default app for text.
               // A failure shows only a short toast.
               main.startActivity(Intent.createChooser(mainIntent, "Share Applock!"));
               mainResult = cb.l_2.a;
            } catch (Throwable e) {
               mainResult = d4.d_2.c(e);
            }

            if (cb.g_2.a(mainResult) != null) {
               Toast.makeText(main, "Share Failed", 0).show();
            }

            return;
         default:
            Activity vpn = (VpnActivity)this.host;
            VpnActivity companion = VpnActivity.placeholder;
            Intrinsics.f(vpn, "this$0");
            Intent vpnIntent = new Intent("android.intent.action.SEND");
            vpnIntent.setType("text/plain");
            vpnIntent.putExtra("android.intent.extra.TEXT", Intrinsics.t("https://play.google.com/store/apps/details?id=", vpn.getPackageName()));
            Object vpnResult;
            try {
               vpn.startActivity(Intent.createChooser(vpnIntent, "Share Applock!"));
               vpnResult = cb.l_2.a;
            } catch (Throwable e) {
               vpnResult = d4.d_2.c(e);
            }

            if (cb.g_2.a(vpnResult) != null) {
               Toast.makeText(vpn, "Share Failed", 0).show();
            }
      }

   }
}
