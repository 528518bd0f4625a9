/*
 * Handles a Boolean activity result for MainActivity and opens HomeActivity only when the result
 * is true. A false result leaves the user on the current screen.
 */
package app.ui.actions;

import android.content.Intent;

import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNavigationCallback implements androidx.activity.result.ActivityResultCallback<Boolean> {
   public final MainActivity activity;

   public HomeNavigationCallback(MainActivity mainActivity) {
      this.activity = mainActivity;
   }

   @Override
   public final void onActivityResult(Boolean granted) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // A null result throws here, before the if statement unboxes it, so a non-null Boolean must
      // be delivered.
      Intrinsics.checkNotNullExpressionValue(granted, "it");
      if (granted) {
         activity.startActivity(new Intent(activity, HomeActivity.class));
      }

   }
}
