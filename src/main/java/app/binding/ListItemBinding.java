package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds one list row's views as final fields set once in the constructor.
 */
public final class ListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView title;

  public final ImageView image;

  public final View divider;

  public final TextView subtitle;

  public final ConstraintLayout footer;

  public final ImageView badge;

  public final ConstraintLayout actionArea;

  /**
   * Several arguments share the ImageView and ConstraintLayout types, so only their position
   * decides which field each one fills.
   */
  public ListItemBinding(ConstraintLayout rootView, TextView title,
      ImageView image, View divider, TextView subtitle,
      ConstraintLayout footer, ImageView side, ImageView badge,
      ConstraintLayout actionArea, ImageView animation) {
    this.rootView = rootView;
    this.title = title;
    this.image = image;
    this.divider = divider;
    this.subtitle = subtitle;
    this.footer = footer;
    this.badge = badge;
    this.actionArea = actionArea;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
