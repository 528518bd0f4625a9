/*
 * Inflates the ad_middle layout, whose root is a NativeAdView, and checks that its action, body,
 * headline, icon, media and media container children exist before building the binding. inflate
 * looks each child up in a fixed order, stops at the first one missing and throws with that view's
 * resource name; otherwise it passes them to the constructor, and getRoot returns the
 * NativeAdView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applock.secure.tool.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AdMiddleBinding implements ViewBinding {
  public final NativeAdView rootView;

  public final FrameLayout mediaContainer;

  public AdMiddleBinding(NativeAdView rootView, TextView action,
      NativeAdView adView, TextView body, TextView headline,
      ImageView icon, MediaView media, FrameLayout mediaContainer) {
    this.rootView = rootView;
    this.mediaContainer = mediaContainer;
  }

  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the view
   * itself when attachToParent is true, which needs a non-null parent.
   */
  public static AdMiddleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.ad_middle, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // A null lookup breaks out of this labeled block to the throw below with id still naming that
    // view; reaching the return means all six lookups succeeded.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // adView is the root itself cast, the same object as rootView; a root that is not a
      // NativeAdView fails here with ClassCastException instead of the missing-view error.
      NativeAdView adView = (NativeAdView) rootView;

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      return new AdMiddleBinding((NativeAdView) rootView, action, adView, body, headline, icon,
          media, mediaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
