/*
 * Click listener with the same kind-and-owner scheme. Kind 0 moves a HomeActivity's pager to the
 * first page without animation; any other kind only dismisses the VpnDialogFragment owner and runs
 * no callback.
 */
package app.lock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.ads.VpnDialogFragment;

import com.garvira.applock.ui.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFirstTabClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public HomeFirstTabClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // With smoothScroll set to false the pager jumps straight to page 0. The pager
                // still calls onPageSelected when the page actually changes.
                homeActivity.getBinding().page.setCurrentItem(0, false);
                return;
            default:
                DialogFragment dialogFragment = (VpnDialogFragment) this.owner;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismiss();
                return;
        }
    }
}
