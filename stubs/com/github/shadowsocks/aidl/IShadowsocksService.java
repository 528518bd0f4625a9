// Stands in for the shadowsocks-android VPN library (its service's binder interface). No tunnel is made.
package com.github.shadowsocks.aidl;

import android.os.RemoteException;

public interface IShadowsocksService {
    /** The ordinal of the service's current app.vpn.VpnState. */
    int getState() throws RemoteException;
}
