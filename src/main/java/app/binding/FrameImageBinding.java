package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameImageBinding implements ViewBinding {
  public final FrameLayout root;

  public final ImageView close;

  public final TextView ok;

  /**
   * Ok is the last argument, after info. Both are TextViews, so a swapped call still
   * compiles.
   */
  public FrameImageBinding(FrameLayout root,
      ImageView close, TextView info, TextView ok) {
    this.root = root;
    this.close = close;
    this.ok = ok;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
