package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import viewbinding.ViewBinding;

/**
 * Binds the drawer root with its content frame, header and text views. The root is a DrawerLayout,
 * so getRoot returns the drawer itself, not the content frame.
 */
public final class MainDrawerBinding implements ViewBinding {
  public final DrawerLayout rootView;

  public final FrameLayout content;

  public final TextView title;

  public final AppCompatTextView textOne;

  public final ConstraintLayout navHeader;

  public final AppCompatTextView textTwo;

  public final AppCompatTextView textThree;

  public final TextView versionText;

  public final ImageView icon;

  public final AppCompatTextView textFour;

  public final AppCompatTextView textFive;

  public final TextView footer;

  /**
   * Arguments are positional and several share a type, so swapping two AppCompatTextView arguments
   * still compiles but binds the wrong views.
   */
  public MainDrawerBinding(DrawerLayout rootView,
      FrameLayout content, TextView title, AppCompatTextView textOne,
      ConstraintLayout navHeader, AppCompatTextView textTwo,
      AppCompatTextView textThree, TextView versionText,
      ImageView icon, LinearLayoutCompat navBar,
      AppCompatTextView textFour, AppCompatTextView textFive,
      TextView footer) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.textOne = textOne;
    this.navHeader = navHeader;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.versionText = versionText;
    this.icon = icon;
    this.textFour = textFour;
    this.textFive = textFive;
    this.footer = footer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
