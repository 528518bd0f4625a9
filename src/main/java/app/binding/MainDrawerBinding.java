/*
 * Holds a DrawerLayout root with its ad frame, content area, settings button and panel, and the
 * menu text items, as final fields fixed at construction.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;

public final class MainDrawerBinding implements ViewBinding {
  public final DrawerLayout drawer;

  public final FrameLayout ad;

  public final TextView applock;

  public final AppCompatTextView contact;

  public final ConstraintLayout content;

  public final AppCompatTextView password;

  public final AppCompatTextView privacy;

  public final TextView scan;

  public final ImageView settings;

  public final LinearLayoutCompat settingsContent;

  public final AppCompatTextView share;

  public final AppCompatTextView update;

  public final TextView vpn;

  /**
   * The parameter named rootView is stored in the drawer field. Arguments are positional and many
   * share a type (five AppCompatTextViews, three TextViews), so a swapped call compiles and
   * mislabels menu items.
   */
  public MainDrawerBinding(DrawerLayout rootView,
      FrameLayout ad, TextView applock, AppCompatTextView contact,
      ConstraintLayout content, AppCompatTextView password,
      AppCompatTextView privacy, TextView scan,
      ImageView settings, LinearLayoutCompat settingsContent,
      AppCompatTextView share, AppCompatTextView update,
      TextView vpn) {
    this.drawer = rootView;
    this.ad = ad;
    this.applock = applock;
    this.contact = contact;
    this.content = content;
    this.password = password;
    this.privacy = privacy;
    this.scan = scan;
    this.settings = settings;
    this.settingsContent = settingsContent;
    this.share = share;
    this.update = update;
    this.vpn = vpn;
  }

  @Override
  public View getRoot() {
    // Returns the DrawerLayout itself, so callers attach the whole drawer, not the inner content
    // layout.
    return drawer;
  }
}
