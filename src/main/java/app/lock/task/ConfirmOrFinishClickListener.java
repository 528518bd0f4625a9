/*
 * One listener class serves two targets, chosen by which. With 0, the target is the success
 * dialog: its confirm callback runs and then the dialog is dismissed. Any other value treats the
 * target as a ResultActivity and finishes it.
 */
package app.lock.task;

import android.app.Activity;
import android.view.View;

import com.garvira.applock.ui.vpn.ResultActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmOrFinishClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    /**
     * The target must match which; otherwise the cast in onClick throws ClassCastException.
     */
    public ConfirmOrFinishClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                SuccessPasswordDialogFragment dialog = (SuccessPasswordDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The confirm callback runs before the dialog is dismissed.
                dialog.onConfirm.invoke();
                dialog.dismiss();
                return;
            }
            default: {
                Activity activity = (ResultActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }
    }
}
