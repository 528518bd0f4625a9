/*
 * When the observed LiveData emits, passes the FirstActivity to SessionLauncher.launch in
 * SessionMode.OPEN, together with a SetUnlockedAction that can post true to the activity's
 * vpnReady value. The emitted value is not read.
 */
package app.ui.actions;

import com.garvira.applock.ui.FirstActivity;

import app.session.SessionLauncher;
import app.session.SessionMode;
import kotlin.jvm.internal.Intrinsics;

public final class FirstActivityObserver implements androidx.lifecycle.Observer<Boolean> {
   public final FirstActivity activity;

   public FirstActivityObserver(FirstActivity firstActivity) {
      this.activity = firstActivity;
   }

   @Override
   public final void onChanged(Boolean value) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      SessionLauncher.launch(activity, SessionMode.OPEN, new SetUnlockedAction(activity));
   }
}
