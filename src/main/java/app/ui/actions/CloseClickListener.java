/*
 * Finishes the WebViewActivity it was built with when the view is tapped, closing that screen and
 * returning to the one below it.
 */
package app.ui.actions;

import android.view.View;

import com.garvira.applock.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
   public final WebViewActivity activity;

   public CloseClickListener(WebViewActivity webViewActivity) {
      this.activity = webViewActivity;
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.finish();
   }
}
