// Stands in for the shadowsocks-android VPN library's core (starting and stopping the service).
// The service state is kept in-process: startService() moves Connecting -> Connected, stopService()
// moves Stopping -> Stopped; each change reaches the bound connections' callbacks on the main thread.
// No tunnel is made.
package com.github.shadowsocks;

import android.os.Handler;
import android.os.Looper;

import app.vpn.VpnState;
import com.github.shadowsocks.aidl.ShadowsocksConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Core {
    private static final List<ShadowsocksConnection> connections = new CopyOnWriteArrayList<>();
    private static volatile VpnState state = VpnState.Idle;

    private Core() {
    }

    public static int getState() {
        return state.ordinal();
    }

    public static void register(ShadowsocksConnection connection) {
        if (!connections.contains(connection)) {
            connections.add(connection);
        }
    }

    public static void unregister(ShadowsocksConnection connection) {
        connections.remove(connection);
    }

    public static void startService() {
        change(VpnState.Connecting);
        change(VpnState.Connected);
    }

    public static void stopService() {
        change(VpnState.Stopping);
        change(VpnState.Stopped);
    }

    private static void change(VpnState newState) {
        new Handler(Looper.getMainLooper()).post(() -> {
            state = newState;
            for (ShadowsocksConnection connection : connections) {
                if (connection.callback != null) {
                    connection.callback.stateChanged(newState, null, null);
                }
            }
        });
    }
}
