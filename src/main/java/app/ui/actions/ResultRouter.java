package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import com.garvira.applock.ui.FirstActivity;
import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.home.HomeActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import k3.Intrinsics;

/**
 * Serves two hosts. b needs a VpnActivity host and d a FirstActivity host; the other pairing
 * throws ClassCastException.
 */
public final class ResultRouter implements androidx.lifecycle.t_2, androidx.activity.result.b_2 {
   public final Object host;

   public ResultRouter(BindingActivity<?> activity) {
      this.host = activity;
   }

   @Override
   public void b(Object result) {
      Activity activity = (VpnActivity)this.host;
      Boolean granted = (Boolean)result;
      VpnActivity companion = VpnActivity.placeholder;
      Intrinsics.f(activity, "this$0");
      Intrinsics.e(granted, "it");
      // Only a granted result opens HomeActivity. A null result throws NullPointerException at
      // unboxing.
      if (granted) {
         activity.startActivity(new Intent(activity, HomeActivity.class));
      }
   }

   @Override
   public void d(Object value) {
      Activity activity = (FirstActivity)this.host;
      Boolean ready = (Boolean)value;
      int progress = FirstActivity.DEFAULT_PROGRESS;
      Intrinsics.f(activity, "this$0");
      activity.startActivity(new Intent(activity, MainActivity.class));
      // Finishing means Back from MainActivity does not return to this screen.
      activity.finish();
   }
}
