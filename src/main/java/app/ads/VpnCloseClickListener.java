/*
 * Closes the VPN screen on click by finishing its activity, which removes it from the back stack.
 */
package app.ads;

import android.view.View;

import com.garvira.applock.ui.vpn.VpnActivity;

public final class VpnCloseClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public VpnCloseClickListener(VpnActivity activity) {
        this.activity = activity;
    }
}
