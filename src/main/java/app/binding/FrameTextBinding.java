package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single label under a FrameLayout root, so getRoot returns the frame, not the label.
 */
public final class FrameTextBinding implements ViewBinding {
  public final FrameLayout container;

  public final TextView label;

  public FrameTextBinding(FrameLayout container,
      TextView label) {
    this.container = container;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return container;
  }
}
