/*
 * On click, hides the reset panel of the bound lock view. It reverses case 0 of
 * ToggleLockClickListener, which shows the same panel.
 */
package app.lock.task;

import android.view.View;

import app.binding.ViewLockBinding;

import kotlin.jvm.internal.Intrinsics;

public final class HideViewClickListener implements View.OnClickListener {
    public final ViewLockBinding binding;

    public HideViewClickListener(ViewLockBinding viewLockBinding) {
        this.binding = viewLockBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        binding.resetUi.setVisibility(View.GONE);
    }
}
