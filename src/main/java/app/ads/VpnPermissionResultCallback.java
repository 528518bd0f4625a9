/*
 * Handles the VPN permission result in VpnActivity. Once permission is granted, it either stops a
 * connected VPN or starts a new connection on the IO dispatcher, keeping the job in connectJob.
 */
package app.ads;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import app.lifecycle.ActivityTracker;
import app.vpn.VpnState;

import com.garvira.applock.Lock;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class VpnPermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final VpnActivity activity;

    public VpnPermissionResultCallback(VpnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        boolean granted = result;
        // Reset on every result, whether granted or not.
        ActivityTracker.suspended = false;
        // Ignore the result while a connect or disconnect is already running.
        if (granted && !activity.connecting && !activity.switching) {
            // When connected, the state moves to Stopping, and setting switching makes the guard
            // above drop later results. Without a network, only a toast is shown and nothing is
            // launched.
            if (VpnActivity.currentState.connected) {
                activity.applyState(VpnState.Stopping);
                activity.switching = true;
                activity.connectJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DisconnectVpnTask());
            } else if (!Lock.getInstance().networkAvailable) {
                Toast.makeText(activity, "Net error", Toast.LENGTH_SHORT).show();
            } else {
                // connecting is set before the launch, so a result that arrives meanwhile is
                // dropped by the guard.
                activity.connecting = true;
                activity.applyState(VpnState.Connecting);
                activity.connectJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VpnStartTask(activity));
            }
        }
    }
}
