package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView image;

  public final TextView title;

  /**
   * Title is the last argument, after subtitle. Both are TextViews, so a swapped call still
   * compiles.
   */
  public FrameImageBinding(FrameLayout rootView,
      ImageView image, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
