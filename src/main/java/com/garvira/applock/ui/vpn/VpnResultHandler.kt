/*
 * After a VPN connect or disconnect attempt, waits until VpnActivity is resumed. It then uses the
 * request kind and the activity's connecting and switching flags to record the connection and open
 * ResultActivity, show a failure toast, or open ResultActivity for a switch. The flags are cleared
 * directly on the shared activity, and adShowing is reset at the end.
 */
package com.garvira.applock.ui.vpn

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import app.lifecycle.AppLockPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Implementing the suspend function type lets an instance be passed directly as a coroutine block.
 */
class VpnResultHandler(
    private val activity: VpnActivity,
    private val isConnectRequest: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Poll until the activity is resumed.
        while (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
            // Nothing else ends this loop, but delay is cancellable, so cancelling the coroutine
            // stops the wait.
            delay(10)
        }

        when {
            isConnectRequest && activity.connecting -> {
                val mmkv = AppLockPrefs.mmkv
                // The server stored under select_ser is copied to connect_ser next to the
                // timestamp, recording which server this connection used.
                mmkv.encode("connect_time", System.currentTimeMillis())
                mmkv.encode("connect_ser", mmkv.decodeString("select_ser"))
                // Cleared before navigating so that another run of a handler does not treat the
                // same connection as still pending.
                activity.connecting = false
                activity.startActivity(Intent(activity, ResultActivity::class.java).apply {
                    putExtra("connect", true)
                })
            }

            !isConnectRequest && activity.connecting -> {
                activity.connecting = false
                Toast.makeText(activity, "Failed, please retry!", Toast.LENGTH_SHORT).show()
            }

            !isConnectRequest && activity.switching -> {
                activity.switching = false
                activity.startActivity(Intent(activity, ResultActivity::class.java))
            }
        }

        // Runs after every branch, including when none matched.
        activity.adShowing = false
    }

}
