package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Binds a card layout's container, image, bottom bar, icon and texts as final fields fixed at
 * construction.
 */
public final class CardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ImageView image;

  public final LinearLayoutCompat bottomBar;

  public final ImageView icon;

  public final TextView title;

  public final TextView subtitle;

  /**
   * Image and icon are both ImageViews passed in sequence, so passing them in the wrong order
   * still compiles.
   */
  public CardBinding(ConstraintLayout rootView, FrameLayout container,
      ImageView image, LinearLayoutCompat bottomBar, ImageView icon,
      TextView title, TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.bottomBar = bottomBar;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
