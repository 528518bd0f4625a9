package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single ok button under a FrameLayout root, so getRoot returns the frame, not the button.
 */
public final class FrameTextBinding implements ViewBinding {
  public final FrameLayout container;

  public final TextView ok;

  public FrameTextBinding(FrameLayout container,
      TextView ok) {
    this.container = container;
    this.ok = ok;
  }

  @Override
  public View getRoot() {
    return container;
  }
}
