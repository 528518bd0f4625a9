/*
 * When tapped, moves the HomeActivity pager to its second page without scroll animation, the
 * counterpart of kind 0 in HomeFirstTabClickListener.
 */
package app.lock.ui;

import android.view.View;

import com.garvira.applock.ui.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSecondTabClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSecondTabClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getBinding().page.setCurrentItem(1, false);
    }
}
