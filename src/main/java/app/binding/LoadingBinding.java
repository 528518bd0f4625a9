/*
 * Holds a loading screen's progress bar and text label under a ConstraintLayout root; this class
 * sets no progress or text, so callers update both.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public final TextView progressText;

  public LoadingBinding(ConstraintLayout rootView, ProgressBar progressBar,
      TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
