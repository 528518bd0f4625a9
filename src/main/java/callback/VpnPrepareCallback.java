package callback;

import androidx.activity.result.ActivityResultCallback;

import com.garvira.applock.ui.vpn.VpnActivity;

/**
 * After a server was picked, shows it and starts the connect through the start contract.
 */
public final class VpnPrepareCallback implements ActivityResultCallback<Boolean> {
    public final VpnActivity activity;

    public VpnPrepareCallback(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean picked) {
        if (picked) {
            activity.refreshServer(true);
        }
    }
}
