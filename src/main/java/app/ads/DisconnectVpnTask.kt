package app.ads

import kotlinx.coroutines.CoroutineScope
import v4.VpnCore

/** Stops the VPN service; its Stopping and Stopped states reach VpnActivity through the connection. */
class DisconnectVpnTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VpnCore.stop()
    }
}
