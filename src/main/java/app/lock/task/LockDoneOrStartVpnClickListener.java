/*
 * Dispatches on which. With 0 it closes a LockActivity, clears the stored password and unlocks
 * each launcher package that the activity reports. Any other value opens VpnActivity from a
 * RiskActivity and closes the risk screen.
 */
package app.lock.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.lifecycle.AppLockPrefs;
import app.ui.actions.BindingActivity;

import com.garvira.applock.lock.LockActivity;
import com.garvira.applock.ui.scan.RiskActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LockDoneOrStartVpnClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public LockDoneOrStartVpnClickListener(BindingActivity bindingActivity, int which) {
        this.which = which;
        this.target = bindingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                LockActivity activity = (LockActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // finish only schedules the close, so the preference changes below still run
                // within this click.
                activity.finish();
                // The password is blanked by storing an empty string under "password". Only
                // packages in the launcher list are then unlocked.
                AppLockPrefs.mmkv.encode("password", "");
                for (String packageName : activity.getLauncherPackages()) {
                    AppLockPrefs.setLocked(packageName, false);
                }
                return;
            }
            default: {
                Activity activity = (RiskActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The VPN screen is started before finish, while this activity is still alive to
                // launch it.
                activity.startActivity(new Intent(activity, VpnActivity.class));
                activity.finish();
                return;
            }
        }
    }
}
