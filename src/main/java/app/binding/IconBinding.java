package app.binding;

import android.view.View;
import android.widget.ImageView;

import viewbinding.ViewBinding;

/**
 * The layout is a lone ImageView, so getRoot returns the image itself.
 */
public final class IconBinding implements ViewBinding {
  public final ImageView rootView;

  public IconBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
