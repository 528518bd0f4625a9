package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Keeps the root layout with its progress bar and message view, so callers reach them without
 * repeated lookups.
 */
public final class LoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public final TextView message;

  public LoadingBinding(ConstraintLayout rootView, ProgressBar progressBar,
      TextView message) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.message = message;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
