/*
 * Inflates the view_lock layout and checks that thirteen child views exist, from the cancel and
 * info texts and four dot images to the pattern grid and reset controls, before building the
 * binding. inflate looks each id up in a fixed order, stops at the first missing view and throws
 * naming its resource. On success it passes the views positionally to the constructor, which keeps
 * them as final fields, and getRoot returns the root ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.applock.secure.tool.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ViewLockBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView cancelButton;

  public final TextView infoText;

  public final ImageView dotOne;

  public final ImageView dotTwo;

  public final ImageView dotThree;

  public final ImageView dotFour;

  public final RecyclerView patternGrid;

  public final TextView resetButton;

  public final LinearLayoutCompat resetContent;

  public final TextView resetPasswordText;

  public final ConstraintLayout resetUi;

  /**
   * The dot parameters come in the order four, one, three, two, matching the lookup order in
   * inflate rather than numeric order; since all four are ImageViews, a reordered call compiles
   * but swaps dots. resetLayoutComponent is stored as resetContent.
   */
  public ViewLockBinding(ConstraintLayout rootView, TextView cancelButton,
      TextView infoText, ConstraintLayout inputUi, ImageView dotFour,
      ImageView dotOne, ImageView dotThree, ImageView dotTwo,
      LinearLayoutCompat passwordLayout, RecyclerView patternGrid,
      TextView resetButton, LinearLayoutCompat resetLayoutComponent,
      TextView resetPasswordText, ConstraintLayout resetUi) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.infoText = infoText;
    this.dotOne = dotOne;
    this.dotTwo = dotTwo;
    this.dotThree = dotThree;
    this.dotFour = dotFour;
    this.patternGrid = patternGrid;
    this.resetButton = resetButton;
    this.resetContent = resetLayoutComponent;
    this.resetPasswordText = resetPasswordText;
    this.resetUi = resetUi;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the parent supplies only layout params, then adds the view when
   * attachToParent is true, which needs a non-null parent. Attaching happens before the lookups,
   * so a missing view still leaves the inflated root added to the parent when the exception is
   * thrown.
   */
  public static ViewLockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.view_lock, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Each null lookup breaks out of this block with id still naming it. For example, if m_three
    // is absent, cancel through m_one have passed, the break skips the return and the error names
    // m_three's resource.
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.input_ui;
      ConstraintLayout inputUi = ViewBindings.findChildViewById(rootView, id);
      if (inputUi == null) {
        break missingId;
      }

      id = R.id.m_four;
      ImageView dotFour = ViewBindings.findChildViewById(rootView, id);
      if (dotFour == null) {
        break missingId;
      }

      id = R.id.m_one;
      ImageView dotOne = ViewBindings.findChildViewById(rootView, id);
      if (dotOne == null) {
        break missingId;
      }

      id = R.id.m_three;
      ImageView dotThree = ViewBindings.findChildViewById(rootView, id);
      if (dotThree == null) {
        break missingId;
      }

      id = R.id.m_two;
      ImageView dotTwo = ViewBindings.findChildViewById(rootView, id);
      if (dotTwo == null) {
        break missingId;
      }

      id = R.id.password;
      LinearLayoutCompat passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.pattern;
      RecyclerView patternGrid = ViewBindings.findChildViewById(rootView, id);
      if (patternGrid == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.reset_content;
      LinearLayoutCompat resetLayoutComponent = ViewBindings.findChildViewById(rootView, id);
      if (resetLayoutComponent == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordText == null) {
        break missingId;
      }

      id = R.id.reset_ui;
      ConstraintLayout resetUi = ViewBindings.findChildViewById(rootView, id);
      if (resetUi == null) {
        break missingId;
      }

      // The argument order must line up with the constructor's parameters, and the cast assumes
      // the layout root is a ConstraintLayout.
      return new ViewLockBinding((ConstraintLayout) rootView, cancelButton, infoText, inputUi,
          dotFour, dotOne, dotThree, dotTwo, passwordLayout, patternGrid, resetButton,
          resetLayoutComponent, resetPasswordText, resetUi);
    }
    // getResourceName turns the failing id into its full resource name for the message, and the
    // NullPointerException reaches whoever called inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
