/*
 * Waits until the main activity is resumed, then shows the VPN dialog, whose action opens the VPN
 * screen; the class runs this as a coroutine body.
 */
package app.ui.actions

import androidx.lifecycle.Lifecycle

import com.garvira.applock.ui.MainActivity

import app.ads.VpnDialogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun MainActivity.showGuide() {
    // Polls every 50 ms so that the dialog fragment is shown only while the activity is in the
    // foreground.
    while (lifecycle.currentState != Lifecycle.State.RESUMED) delay(50)
    VpnDialogFragment(StartVpnAction(this)).show(supportFragmentManager, "vpn")
}

class ShowGuideCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showGuide()
}
