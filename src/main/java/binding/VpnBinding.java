/*
 * Gives the VPN screen typed access to its views. The constructor stores each one in a final
 * field, and getRoot returns the DrawerLayout that holds them all.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_vpn: a DrawerLayout whose content holds the connect button, state texts and
 * server row, and whose drawer holds the settings entries.
 */
public final class VpnBinding implements ViewBinding {
  /**
   * Typed as DrawerLayout rather than View, so callers can open and close the drawer without a
   * cast.
   */
  public final DrawerLayout rootView;

  public final FrameLayout ad;

  public final ImageView anim;

  public final ImageView back;

  public final ImageView bgBtn;

  public final AppCompatTextView contact;

  public final AppCompatTextView hint;

  public final ImageView ivS;

  public final ImageView ivScan;

  /**
   * The content area is exposed next to its children, so a caller can act on the whole block at
   * once.
   */
  public final ConstraintLayout layoutContent;

  public final AppCompatTextView password;

  public final AppCompatTextView privacy;

  public final TextView server;

  public final ImageView serverIcon;

  public final AppCompatTextView share;

  public final TextView status;

  public final TextView switching;

  public final AppCompatTextView update;

  /**
   * After rootView the parameters arrive in alphabetical order of their view ids, not in screen
   * order, so add new views at their sorted place.
   */
  public VpnBinding(DrawerLayout rootView, FrameLayout ad, ImageView anim, ImageView back,
      ImageView bgBtn, AppCompatTextView contact, DrawerLayout drawer, AppCompatTextView hint,
      ImageView ivS, ImageView ivScan, ConstraintLayout layoutContent,
      AppCompatTextView password, AppCompatTextView privacy, TextView server,
      ImageView serverIcon, LinearLayoutCompat settingsContent, AppCompatTextView share,
      TextView status, TextView switching, AppCompatTextView update) {
    // Each argument goes to the field of the same name.
    this.rootView = rootView;
    this.ad = ad;
    this.anim = anim;
    this.back = back;
    this.bgBtn = bgBtn;
    this.contact = contact;
    this.hint = hint;
    this.ivS = ivS;
    this.ivScan = ivScan;
    this.layoutContent = layoutContent;
    this.password = password;
    this.privacy = privacy;
    this.server = server;
    this.serverIcon = serverIcon;
    this.share = share;
    this.status = status;
    this.switching = switching;
    this.update = update;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
