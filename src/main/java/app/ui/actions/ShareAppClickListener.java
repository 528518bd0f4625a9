/*
 * Shares a store link to this app as plain text through the system chooser, from a MainActivity
 * host when kind is 0 and from a VpnActivity host otherwise. The link is the store details prefix
 * followed by the running package name, so it matches whatever application id the build uses.
 * Launch failures are caught and reported with a short toast.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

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
            Intrinsics.checkNotNullParameter(main, "this$0");
            Intent mainIntent = new Intent(Intent.ACTION_SEND);
            mainIntent.setType("text/plain");
            // stringPlus joins the prefix and getPackageName(). For example, a package named a.b
            // produces the prefix immediately followed by a.b.
            mainIntent.putExtra(Intent.EXTRA_TEXT, Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", main.getPackageName()));
            Object mainResult;
            try {
               // createChooser shows the app picker even when the user has set a default share
               // target, with the given text as its title.
               main.startActivity(Intent.createChooser(mainIntent, "Share Applock!"));
               mainResult = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
               // Every Throwable ends up as a failed Result, so a start that cannot be completed
               // shows the toast instead of crashing the screen.
               mainResult = kotlin.ResultKt.createFailure(e);
            }

            if (mainResult instanceof kotlin.Result.Failure) {
               Toast.makeText(main, "Share Failed", Toast.LENGTH_SHORT).show();
            }

            return;
         default:
            // Any kind other than 0 needs a VpnActivity host, or this cast throws
            // ClassCastException.
            Activity vpn = (VpnActivity)this.host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            Intent vpnIntent = new Intent(Intent.ACTION_SEND);
            vpnIntent.setType("text/plain");
            vpnIntent.putExtra(Intent.EXTRA_TEXT, Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", vpn.getPackageName()));
            Object vpnResult;
            try {
               vpn.startActivity(Intent.createChooser(vpnIntent, "Share Applock!"));
               vpnResult = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
               vpnResult = kotlin.ResultKt.createFailure(e);
            }

            if (vpnResult instanceof kotlin.Result.Failure) {
               Toast.makeText(vpn, "Share Failed", Toast.LENGTH_SHORT).show();
            }
      }

   }
}
