package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the cancel, info and ok texts under a FrameLayout root. getRoot exposes that frame for attaching.
 */
public final class TextPairBinding implements ViewBinding {
  public final FrameLayout root;

  public final TextView cancel;

  public final TextView info;

  public final TextView ok;

  public TextPairBinding(FrameLayout root, TextView cancel,
      TextView info, TextView ok) {
    this.root = root;
    this.cancel = cancel;
    this.info = info;
    this.ok = ok;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
