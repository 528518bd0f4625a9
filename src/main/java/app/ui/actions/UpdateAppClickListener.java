/*
 * Sends the user to this app's store listing, trying the store app first and falling back to an
 * in-app web view. The market: intent is pinned to the com.android.vending package, so
 * startActivity throws if that app can't handle it. The catch turns the failure into a Result, and
 * the listing then opens over https in WebViewActivity, titled with the update string. Kind 0
 * needs a MainActivity host and any other value a VpnActivity host.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applock.secure.tool.R;
import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.WebViewActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateAppClickListener implements View.OnClickListener {
   public final int kind;
   public final Object host;

   public UpdateAppClickListener(BindingActivity<?> activity, int kind) {
      this.kind = kind;
      this.host = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            Activity main = (MainActivity)this.host;
            Intrinsics.checkNotNullParameter(main, "this$0");
            Intent mainIntent = new Intent(Intent.ACTION_VIEW);
            mainIntent.setData(Uri.parse(Intrinsics.stringPlus("market://details?id=", main.getPackageName())));
            // setPackage keeps other apps that handle market: URIs from receiving the intent; only
            // this package may resolve it.
            mainIntent.setPackage("com.android.vending");
            Object mainResult;
            try {
               main.startActivity(mainIntent);
               mainResult = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
               // Every Throwable is caught, not only ActivityNotFoundException, so any failure to
               // start takes the web fallback.
               mainResult = kotlin.ResultKt.createFailure(e);
            }

            // Falls back to the store page in a web view when the store app can't be opened
            if (mainResult instanceof kotlin.Result.Failure) {
               Intent webIntent = new Intent(main, WebViewActivity.class);
               // Points to the same listing as the market: URI, but over https so the web view can
               // load it.
               webIntent.putExtra("url", Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", main.getPackageName()));
               webIntent.putExtra("title", main.getString(R.string.update));
               // The fallback start is not wrapped in a try block, so if it throws, the exception
               // propagates out of onClick.
               main.startActivity(webIntent);
            }

            return;
         default:
            Activity vpn = (VpnActivity)this.host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            Intent vpnIntent = new Intent(Intent.ACTION_VIEW);
            vpnIntent.setData(Uri.parse(Intrinsics.stringPlus("market://details?id=", vpn.getPackageName())));
            vpnIntent.setPackage("com.android.vending");
            Object vpnResult;
            try {
               vpn.startActivity(vpnIntent);
               vpnResult = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
               vpnResult = kotlin.ResultKt.createFailure(e);
            }

            // Same web fallback as the kind 0 branch, started from the VpnActivity host.
            if (vpnResult instanceof kotlin.Result.Failure) {
               Intent webIntent = new Intent(vpn, WebViewActivity.class);
               webIntent.putExtra("url", Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", vpn.getPackageName()));
               webIntent.putExtra("title", vpn.getString(R.string.update));
               vpn.startActivity(webIntent);
            }
      }

   }
}
