package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a back button with a RecyclerView under a ConstraintLayout root. This class sets no adapter on
 * the list.
 */
public final class ImageListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView back;

  public final RecyclerView list;

  public ImageListBinding(ConstraintLayout rootView, ImageView back,
      RecyclerView list) {
    this.rootView = rootView;
    this.back = back;
    this.list = list;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
