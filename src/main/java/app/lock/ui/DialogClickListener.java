/*
 * Handles a tap on the permission dialog's info view: it runs the dialog's onConfirm callback
 * first, then dismisses the dialog.
 */
package app.lock.ui;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final PermissionDialogFragment dialog;

    public DialogClickListener(PermissionDialogFragment permissionDialogFragment) {
        this.dialog = permissionDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        dialog.onConfirm.invoke();
        dialog.dismiss();
    }
}
