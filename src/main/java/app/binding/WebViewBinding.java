/*
 * Gives a screen typed access to its views. The constructor stores the root, back button, title
 * and WebView in final fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds activity_webview: the title bar's back button and title, and the WebView below it.
 */
public final class WebViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView back;

  public final TextView title;

  public final WebView webview;

  /**
   * Each view is stored once, and the fields are final, so the binding keeps the same views for
   * its whole life.
   */
  public WebViewBinding(ConstraintLayout rootView, ImageView back, TextView title,
      FrameLayout top, WebView webview) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.webview = webview;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
