/*
 * Opens an email composer addressed to the support address, from a MainActivity host when kind is
 * 0 and from a VpnActivity host otherwise. Apart from the host cast, both branches are the same.
 * Each wraps the start in a try block, keeps the outcome as a Kotlin Result value and shows a
 * short toast if the start failed.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackEmailClickListener implements View.OnClickListener {
   public final int kind;
   public final Object host;

   public FeedbackEmailClickListener(BindingActivity<?> activity, int kind) {
      this.kind = kind;
      this.host = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            // Pairing kind 0 with a host that is not a MainActivity throws ClassCastException
            // here.
            Activity main = (MainActivity)this.host;
            Intrinsics.checkNotNullParameter(main, "this$0");
            Object mainResult;
            try {
               // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, and the
               // recipient is passed in EXTRA_EMAIL rather than in the URI.
               Intent intent = new Intent(Intent.ACTION_SENDTO);
               intent.setData(Uri.parse("mailto:"));
               intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
               main.startActivity(intent);
               mainResult = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
               mainResult = kotlin.ResultKt.createFailure(e);
            }

            if (mainResult instanceof kotlin.Result.Failure) {
               // The short toast is the only failure feedback; nothing is retried.
               Toast.makeText(main, "Send Email Failed", Toast.LENGTH_SHORT).show();
            }

            return;
         default:
            // Every kind other than 0 takes this branch.
            Activity vpn = (VpnActivity)this.host;
            Intrinsics.checkNotNullParameter(vpn, "this$0");
            Object vpnResult;
            try {
               Intent intent = new Intent(Intent.ACTION_SENDTO);
               intent.setData(Uri.parse("mailto:"));
               intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
               vpn.startActivity(intent);
               vpnResult = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
               vpnResult = kotlin.ResultKt.createFailure(e);
            }

            if (vpnResult instanceof kotlin.Result.Failure) {
               Toast.makeText(vpn, "Send Email Failed", Toast.LENGTH_SHORT).show();
            }
      }

   }
}
