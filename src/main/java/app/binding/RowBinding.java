/*
 * Binds a row's container, two icons and a label as final fields, with the container returned by
 * getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class RowBinding implements ViewBinding {
  public final LinearLayoutCompat container;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView label;

  /**
   * Parameters left and right fill leftIcon and rightIcon; both are ImageViews, so swapping them
   * at a call site still compiles.
   */
  public RowBinding(LinearLayoutCompat container,
      ImageView left, ImageView right, TextView label) {
    this.container = container;
    this.leftIcon = left;
    this.rightIcon = right;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return container;
  }
}
