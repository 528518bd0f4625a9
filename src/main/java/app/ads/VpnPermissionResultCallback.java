package app.ads;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import app.lifecycle.ActivityTracker;
import app.vpn.VpnState;

import com.garvira.applock.Lock;
import com.garvira.applock.ui.vpn.VpnActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class VpnPermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final VpnActivity activity;

    public VpnPermissionResultCallback(VpnActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        VpnActivity activity = this.activity;
        boolean granted = result;
        // Cleared on every result, whether or not permission was granted.
        ActivityTracker.awaitingResult = false;
        // Ignore the result while a connect or disconnect is already running.
        if (granted && !activity.connecting && !activity.disconnecting) {
            // A granted result toggles the connection: disconnect if connected, otherwise connect
            // when the network is up.
            if (VpnActivity.status.connected) {
                activity.updateState(VpnState.DISCONNECTING);
                // The busy flag is set before the job launches so that a repeated callback is
                // ignored.
                activity.disconnecting = true;
                // The job runs on the IO dispatcher in the activity's lifecycle scope and is
                // cancelled when the activity is destroyed.
                activity.job = BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), null, new DisconnectVpnTask(null), 2, null);
            } else if (!Lock.getInstance().networkAvailable) {
                Toast.makeText(activity, "Net error", Toast.LENGTH_SHORT).show();
            } else {
                activity.connecting = true;
                activity.updateState(VpnState.CONNECTING);
                activity.job = BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), null, new ConnectVpnTask(activity, null), 2, null);
            }
        }
    }
}
