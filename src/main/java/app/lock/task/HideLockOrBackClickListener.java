/*
 * Dispatches on which. With 0 it hides the reset panel of a LockActivity, and any other value acts
 * as a back press on a RiskActivity.
 */
package app.lock.task;

import android.view.View;

import app.ui.actions.BindingActivity;

import com.garvira.applock.lock.LockActivity;
import com.garvira.applock.ui.scan.RiskActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HideLockOrBackClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    /**
     * Accepts any BindingActivity, but onClick casts it to LockActivity for 0 and to RiskActivity
     * otherwise. A mismatched pairing throws ClassCastException on click.
     */
    public HideLockOrBackClickListener(BindingActivity bindingActivity, int which) {
        this.which = which;
        this.target = bindingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                LockActivity activity = (LockActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // GONE also removes the panel from layout, not just from sight.
                activity.getBinding().resetUi.setVisibility(View.GONE);
                return;
            }
            default: {
                RiskActivity activity = (RiskActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
        }
    }
}
