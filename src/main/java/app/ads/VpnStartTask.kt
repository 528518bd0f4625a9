/*
 * Prepares the VPN profile and waits for the VPN preload within an 8 second limit, then starts the
 * service through Core.startService. The profile is fetched by id 0 or created, recorded as
 * profileId in the public store, filled from the saved server choice and written back.
 */
package app.ads

import com.github.shadowsocks.Core
import com.github.shadowsocks.database.KeyValuePair
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.garvira.applock.ui.vpn.VpnActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.session.SessionLauncher
import app.session.SessionMode
import app.lifecycle.AppLockPrefs

class VpnStartTask(private val activity: VpnActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Everything is capped at 8 s; on timeout Core.startService still runs, but an exception
        // from a child propagates and skips it.
        withTimeoutOrNull(8000) {
            // This child only waits, so withTimeoutOrNull cannot finish in under about 2 s even
            // when the preload is faster.
            launch {
                delay(2000)
            }
            launch {
                val profile = ProfileManager.getProfile(0L) ?: Profile().also { ProfileManager.createProfile(it) }
                // 保存当前配置 ID
                val store = DataStore.publicStore
                val pair = KeyValuePair()
                pair.key = "profileId"
                pair.put(profile.id)
                store.kvPairDao.put(pair)
                // Listeners are told after the pair is stored, so a listener reading profileId
                // gets the new value.
                store.fireChangeListener("profileId")
                var server = Server.fromJson(AppLockPrefs.mmkv.decodeString("select_ser"))
                profile.name = server.name
                // 未选择服务器时随机使用推荐服务器
                if (server.ip.isBlank()) {
                    // random() throws NoSuchElementException if savedServers is empty.
                    server = ArrayList(Server.savedServers).random()
                }
                profile.host = server.ip
                profile.method = server.type
                profile.remotePort = server.port
                profile.password = server.pwd
                // check throws IllegalStateException unless exactly one row was updated. That
                // cancels the other children and skips Core.startService.
                check(PrivateDatabase.profileDao.update(profile) == 1)
            }
            // The RESULT preload is started but not awaited. Only the VPN preload is joined.
            SessionLauncher.preload(SessionMode.RESULT)
            // With no VPN job the block ends early, but it still waits for its two launched
            // children.
            val vpnJob = SessionLauncher.preload(SessionMode.VPN) ?: return@withTimeoutOrNull
            vpnJob.join()
        }
        Core.startService()
    }
}
