package app.lock.task;

import android.view.View;

import app.lock.ui.PermissionDialogFragment;

import com.garvira.applock.lock.LockActivity;

public final class ShowOrDismissClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ShowOrDismissClickListener(Object obj, int which) {
        this.which = which;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                LockActivity activity = (LockActivity) this.target;
                k3.f_2.f(activity, "this$0");
                activity.getBinding().panel.setVisibility(0);
                return;
            }
            default: {
                androidx.fragment.app.m_2 dialog = (PermissionDialogFragment) this.target;
                k3.f_2.f(dialog, "this$0");
                dialog.e0(false, false, false);
                return;
            }
        }
    }
}
