package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class IconRowBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final ImageView icon;

  public final TextView name;

  public final ImageView select;

  /**
   * Icon and select are both ImageViews. Their position around the name decides which field each
   * one fills.
   */
  public IconRowBinding(LinearLayoutCompat root,
      ImageView icon, TextView name,
      ImageView select) {
    this.root = root;
    this.icon = icon;
    this.name = name;
    this.select = select;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
