/*
 * Opens ScanActivity from the MainActivity it was built with whenever the view is tapped. The
 * clicked view is ignored and the intent carries no extras.
 */
package app.ui.actions;

import android.content.Intent;
import android.view.View;

import com.garvira.applock.ui.MainActivity;
import com.garvira.applock.ui.scan.ScanActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScanClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public ScanClickListener(MainActivity mainActivity) {
      this.activity = mainActivity;
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.startActivity(new Intent(activity, ScanActivity.class));
   }
}
