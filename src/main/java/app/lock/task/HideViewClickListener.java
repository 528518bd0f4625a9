package app.lock.task;

import android.view.View;

import app.binding.ViewLockBinding;

public final class HideViewClickListener implements View.OnClickListener {
    public final ViewLockBinding binding;

    public HideViewClickListener(ViewLockBinding viewLockBinding) {
        this.binding = viewLockBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewLockBinding binding = this.binding;
        k3.f_2.f(binding, "$this_apply");
        binding.panel.setVisibility(8);
    }
}
