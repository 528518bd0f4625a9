package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a card layout's container, back button, bottom bar, icon and texts as final fields fixed at
 * construction.
 */
public final class CardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout ad;

  public final ImageView back;

  public final LinearLayoutCompat bottomBar;

  public final ImageView icon;

  public final TextView title;

  public final TextView time;

  /**
   * Back and icon are both ImageViews passed in sequence, so passing them in the wrong order
   * still compiles.
   */
  public CardBinding(ConstraintLayout rootView, FrameLayout ad,
      ImageView back, LinearLayoutCompat bottomBar, ImageView icon,
      TextView title, TextView time) {
    this.rootView = rootView;
    this.ad = ad;
    this.back = back;
    this.bottomBar = bottomBar;
    this.icon = icon;
    this.title = title;
    this.time = time;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
