package app.lock.task;

import android.view.View;

import app.binding.ViewLockBinding;
import app.lifecycle.AppLockPrefs;

import com.garvira.applock.ui.scan.RiskActivity;
import com.tencent.mmkv.MMKV;

public final class ToggleLockClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ToggleLockClickListener(Object obj, int which) {
        this.which = which;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                ViewLockBinding binding = (ViewLockBinding) this.target;
                k3.f_2.f(binding, "$this_apply");
                binding.panel.setVisibility(0);
                return;
            }
            default: {
                RiskActivity activity = (RiskActivity) this.target;
                k3.f_2.f(activity, "this$0");
                androidx.activity.result.c_2<Boolean> launcher = activity.lock;
                if (launcher == null) {
                    k3.f_2.u("lock");
                    throw null;
                }
                MMKV mmkv = AppLockPrefs.mmkv;
                k3.f_2.e(mmkv, "mmkv");
                launcher.a(AppLockPrefs.isLockEnabled(mmkv), null);
                return;
            }
        }
    }
}
