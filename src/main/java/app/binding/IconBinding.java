/*
 * Wraps a single ImageView that is itself the root, so getRoot returns the image rather than a
 * container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class IconBinding implements ViewBinding {
  public final ImageView image;

  public IconBinding(ImageView image) {
    this.image = image;
  }

  @Override
  public View getRoot() {
    return image;
  }
}
