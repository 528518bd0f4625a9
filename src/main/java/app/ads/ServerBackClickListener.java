/*
 * Forwards a click on its view to the server screen's back handling, so the button acts like the
 * system back key.
 */
package app.ads;

import android.view.View;

import com.garvira.applock.ui.vpn.ServerActivity;

public final class ServerBackClickListener implements View.OnClickListener {
    public final ServerActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public ServerBackClickListener(ServerActivity activity) {
        this.activity = activity;
    }
}
