package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a RecyclerView with the emptyText view. This class changes no visibility, so callers
 * choose which one shows.
 */
public final class EmptyListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView list;

  public final TextView emptyText;

  public EmptyListBinding(ConstraintLayout rootView, RecyclerView list,
      TextView emptyText) {
    this.rootView = rootView;
    this.list = list;
    this.emptyText = emptyText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
