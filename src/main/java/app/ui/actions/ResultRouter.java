/*
 * Provides two callbacks that navigate from the activity passed in. As an activity result
 * callback, it opens HomeActivity from a VpnActivity when the result is true. As a LiveData
 * observer, it replaces FirstActivity with MainActivity whatever value arrives.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;

import com.garvira.applock.ui.FirstActivity;
import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.home.HomeActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves two hosts. onActivityResult needs a VpnActivity host and onChanged a FirstActivity host;
 * the other pairing throws ClassCastException.
 */
public final class ResultRouter implements androidx.lifecycle.Observer<Boolean>, androidx.activity.result.ActivityResultCallback<Boolean> {
   public final Object host;

   public ResultRouter(BindingActivity<?> activity) {
      this.host = activity;
   }

   @Override
   public void onActivityResult(Boolean granted) {
      Activity activity = (VpnActivity)this.host;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // A null result throws here, before the unboxing in the if statement.
      Intrinsics.checkNotNullExpressionValue(granted, "it");
      if (granted) {
         activity.startActivity(new Intent(activity, HomeActivity.class));
      }
   }

   @Override
   public void onChanged(Boolean value) {
      Activity activity = (FirstActivity)this.host;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.startActivity(new Intent(activity, MainActivity.class));
      // Calling finish after startActivity removes FirstActivity from the back stack, so pressing
      // Back in MainActivity does not return to it.
      activity.finish();
   }
}
