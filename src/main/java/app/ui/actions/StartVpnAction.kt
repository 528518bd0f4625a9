/*
 * Opens the VPN screen from the main activity, with the boolean extra "open" set to true; an
 * instance is passed to the VPN dialog as its action.
 */
package app.ui.actions

import android.content.Intent

import com.garvira.applock.ui.MainActivity
import com.garvira.applock.ui.vpn.VpnActivity

class StartVpnAction(private val activity: MainActivity) : (() -> Unit) {
    override fun invoke() {
        activity.startActivity(
            Intent(activity, VpnActivity::class.java)
                .putExtra("open", true)
        )
    }
}
