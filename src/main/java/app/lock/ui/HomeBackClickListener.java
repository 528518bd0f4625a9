/*
 * Shared click listener whose kind picks both the action and the owner's type. With kind 0 the
 * owner is a HomeActivity and its back handling runs. With any other kind the owner is a
 * VpnDialogFragment, which is dismissed before its callback runs.
 */
package app.lock.ui;

import android.view.View;

import app.ads.VpnDialogFragment;

import com.garvira.applock.ui.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeBackClickListener implements View.OnClickListener {
    /**
     * The owner must be the type that kind expects, or the cast in onClick throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public HomeBackClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.onBackPressed();
                return;
            default:
                VpnDialogFragment vpnDialogFragment = (VpnDialogFragment) this.owner;
                Intrinsics.checkNotNullParameter(vpnDialogFragment, "this$0");
                // The dialog is dismissed before its callback runs.
                vpnDialogFragment.dismiss();
                vpnDialogFragment.callback.invoke();
                return;
        }
    }
}
