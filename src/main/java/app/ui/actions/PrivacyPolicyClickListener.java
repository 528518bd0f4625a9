/*
 * Opens WebViewActivity on the privacy policy page. Kind 0 expects a MainActivity host and any
 * other value a VpnActivity host. Both branches build the same explicit intent: the page address
 * goes in the url extra and the localized privacy_policy string in the title extra.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.applock.secure.tool.R;
import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.WebViewActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
   public final int kind;
   public final Object host;

   public PrivacyPolicyClickListener(BindingActivity<?> activity, int kind) {
      this.kind = kind;
      this.host = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            Activity main = (MainActivity)host;
            Intrinsics.checkNotNullParameter(main, "this$0");
            // The url and title extra keys must match the keys WebViewActivity reads, or the page
            // or its title won't show.
            Intent mainIntent = new Intent(main, WebViewActivity.class);
            mainIntent.putExtra("url", "https://policy.example/privacy");
            // The title is read from resources at click time, so it follows the current locale.
            mainIntent.putExtra("title", main.getString(R.string.privacy_policy));
            main.startActivity(mainIntent);
            return;
         default:
            Activity vpn = (VpnActivity)host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            Intent vpnIntent = new Intent(vpn, WebViewActivity.class);
            vpnIntent.putExtra("url", "https://policy.example/privacy");
            vpnIntent.putExtra("title", vpn.getString(R.string.privacy_policy));
            vpn.startActivity(vpnIntent);
      }

   }
}
