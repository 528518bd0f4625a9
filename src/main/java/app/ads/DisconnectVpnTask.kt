package app.ads

import kotlinx.coroutines.CoroutineScope
import com.github.shadowsocks.Core

/** Stops the VPN service; its Stopping and Stopped states reach VpnActivity through the connection. */
class DisconnectVpnTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Core.stopService()
    }
}
