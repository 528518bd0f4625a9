package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import viewbinding.ViewBinding;

/**
 * Groups the onboarding root with its container, image, title, subtitle and pager. getRoot hands
 * back the root ConstraintLayout as the view to attach.
 */
public final class OnboardingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ImageView image;

  public final TextView title;

  public final TextView subtitle;

  public final ViewPager2 pager;

  public OnboardingBinding(ConstraintLayout rootView, FrameLayout container,
      ImageView image, TextView title, TextView subtitle,
      ViewPager2 pager) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
