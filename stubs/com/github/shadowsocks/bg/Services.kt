// Stands in for the shadowsocks-android VPN library's services (one per service mode). They only
// accept a bind; the state they report is kept in com.github.shadowsocks.Core. No tunnel is made.
package com.github.shadowsocks.bg

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class VpnService : android.net.VpnService() {
    override fun onBind(intent: Intent?): IBinder = Binder()
}

class ProxyService : Service() {
    override fun onBind(intent: Intent?): IBinder = Binder()
}

class TransproxyService : Service() {
    override fun onBind(intent: Intent?): IBinder = Binder()
}
