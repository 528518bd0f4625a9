package app.ui.actions;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs once per binding root. It scales the display metrics so that the visible
 * height maps to 760 units, then pads the root by the system bar insets.
 */
public final class DisplayScaleListener implements ViewTreeObserver.OnGlobalLayoutListener {
   /**
    * Runs on every layout pass of the binding root and stays registered; the "Complete" tag on
    * that root turns all later passes into no-ops.
    */
   public final BindingActivity<?> activity;

   public DisplayScaleListener(BindingActivity<?> bindingActivity) {
      this.activity = bindingActivity;
   }

   @Override
   public final void onGlobalLayout() {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      if (activity.getBinding().getRoot().getTag() == null) {
         Rect rect = new Rect();
         activity.getWindow().getDecorView().getGlobalVisibleRect(rect);
         // Saved before the rect is reused, because getWindowVisibleDisplayFrame below overwrites
         // it.
         int bottom = rect.bottom;
         BindingActivity.visibleBottom = bottom;
         // Zero means the decor view has no visible area yet; the tag stays unset, so a later
         // layout pass tries again.
         if (bottom != 0) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Example: a visible frame 1520 px tall gives scale 2.0, density 2.0 and densityDpi
            // 320, so 760 units always span the frame height.
            float scale = (float)rect.height() / (float)760;
            metrics.scaledDensity = scale;
            metrics.density = scale;
            metrics.densityDpi = (int)((float)160 * scale);
            // Bottom padding is the gap between the decor view's visible bottom and the frame's
            // bottom.
            activity.getRootView().setPadding(0, rect.top, 0, Math.abs(BindingActivity.visibleBottom - rect.bottom));
            // Marks the root so the scaling is applied only once
            activity.getBinding().getRoot().setTag("Complete");
         }
      }

   }
}
