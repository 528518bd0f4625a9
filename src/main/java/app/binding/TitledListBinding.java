package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class TitledListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView list;

  public final TextView hint;

  public final TextView loading;

  /**
   * Hint and loading are both TextViews after the list, so their order at the call site decides
   * which field each fills.
   */
  public TitledListBinding(ConstraintLayout rootView, RecyclerView list,
      TextView hint, TextView loading) {
    this.rootView = rootView;
    this.list = list;
    this.hint = hint;
    this.loading = loading;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
