/*
 * Dispatches on which. With 0 it makes the reset panel of a LockActivity visible, and any other
 * value dismisses a PermissionDialogFragment. The target must be the type matching which, or the
 * cast in onClick throws ClassCastException.
 */
package app.lock.task;

import android.view.View;

import app.lock.ui.PermissionDialogFragment;

import com.garvira.applock.lock.LockActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowOrDismissClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ShowOrDismissClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                LockActivity activity = (LockActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Reverses case 0 of HideLockOrBackClickListener, which sets the same panel to
                // GONE.
                activity.getBinding().resetUi.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                androidx.fragment.app.DialogFragment dialog = (PermissionDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
        }
    }
}
