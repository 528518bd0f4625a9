// Stands in for the shadowsocks-android VPN library: the app's connection to the VPN service.
// The service state lives in-process (com.github.shadowsocks.Core); binding registers the
// connection's callback there.
package com.github.shadowsocks.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.vpn.VpnState;
import com.github.shadowsocks.Core;

public final class ShadowsocksConnection implements ServiceConnection {

    public interface Callback {
        void stateChanged(VpnState state, String profileName, String msg);

        void trafficUpdated(long profileId, TrafficStats stats);

        void trafficPersisted(long profileId);

        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        void onBinderDied();
    }

    /** True while bound (set by the caller when it binds). */
    public boolean connectionActive;
    public Callback callback;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Core.register(this);
        Callback callback = this.callback;
        if (callback != null) {
            callback.onServiceConnected(Core::getState);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Core.unregister(this);
        Callback callback = this.callback;
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }

    public void disconnect(Context context) {
        Core.unregister(this);
        if (connectionActive) {
            context.unbindService(this);
        }
        connectionActive = false;
        callback = null;
    }
}
