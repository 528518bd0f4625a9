/*
 * Opens the scan screen on click by starting ScanActivity from the VPN screen with an explicit
 * intent. The VPN activity stays beneath it on the back stack.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.garvira.applock.ui.scan.ScanActivity;
import com.garvira.applock.ui.vpn.VpnActivity;

public final class VpnScanClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }

    public VpnScanClickListener(VpnActivity activity) {
        this.activity = activity;
    }
}
