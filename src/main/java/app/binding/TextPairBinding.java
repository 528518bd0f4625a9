package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import viewbinding.ViewBinding;

/**
 * Holds a title and subtitle under a FrameLayout root. getRoot exposes that frame for attaching.
 */
public final class TextPairBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView title;

  public final TextView subtitle;

  public TextPairBinding(FrameLayout rootView, TextView title,
      TextView supername, TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
