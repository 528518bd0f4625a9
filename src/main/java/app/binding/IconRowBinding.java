package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import viewbinding.ViewBinding;

public final class IconRowBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final ImageView icon;

  public final TextView label;

  public final ImageView arrow;

  /**
   * Icon and arrow are both ImageViews. Their position around the label decides which field each
   * one fills.
   */
  public IconRowBinding(LinearLayoutCompat rootView,
      ImageView icon, TextView label,
      ImageView arrow) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.arrow = arrow;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
