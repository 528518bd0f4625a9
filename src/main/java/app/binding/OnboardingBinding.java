package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

/**
 * Groups the onboarding root with its ad frame, back button, two tabs and pager. getRoot hands
 * back the root ConstraintLayout as the view to attach.
 */
public final class OnboardingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout ad;

  public final ImageView back;

  public final TextView installed;

  public final TextView locked;

  public final ViewPager2 page;

  public OnboardingBinding(ConstraintLayout rootView, FrameLayout ad,
      ImageView back, TextView installed, TextView locked,
      ViewPager2 page) {
    this.rootView = rootView;
    this.ad = ad;
    this.back = back;
    this.installed = installed;
    this.locked = locked;
    this.page = page;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
