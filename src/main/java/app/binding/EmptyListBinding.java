package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a RecyclerView with the loading view. This class changes no visibility, so callers
 * choose which one shows.
 */
public final class EmptyListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView list;

  public final TextView loading;

  public EmptyListBinding(ConstraintLayout rootView, RecyclerView list,
      TextView loading) {
    this.rootView = rootView;
    this.list = list;
    this.loading = loading;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
