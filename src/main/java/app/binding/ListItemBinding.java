/*
 * Holds a list row's title, subtitle, back image, background view, badge and two ConstraintLayout
 * sections named lock and vpn as final fields; getRoot returns the root ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView title;

  public final ImageView back;

  public final View bg;

  public final TextView subtitle;

  public final ConstraintLayout lock;

  public final ImageView badge;

  public final ConstraintLayout vpn;

  /**
   * Arguments are positional and four of them are ImageViews, so a misordered call still compiles
   * and fills the wrong field.
   */
  public ListItemBinding(ConstraintLayout rootView, TextView title,
      ImageView back, View bg, TextView subtitle,
      ConstraintLayout lock, ImageView lockIcon, ImageView badge,
      ConstraintLayout vpn, ImageView vpnIcon) {
    this.rootView = rootView;
    this.title = title;
    this.back = back;
    this.bg = bg;
    this.subtitle = subtitle;
    this.lock = lock;
    this.badge = badge;
    this.vpn = vpn;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
