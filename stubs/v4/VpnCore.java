// Stands in for the shadowsocks-android VPN library's core (starting and stopping the service).
// The service state is kept in-process: start() moves Connecting -> Connected, stop() moves
// Stopping -> Stopped; each change reaches the bound connections' callbacks on the main thread.
// No tunnel is made.
package v4;

import android.os.Handler;
import android.os.Looper;

import app.vpn.VpnState;
import com.github.shadowsocks.aidl.ShadowsocksConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnCore {
    private static final List<ShadowsocksConnection> connections = new CopyOnWriteArrayList<>();
    private static volatile VpnState state = VpnState.Idle;

    private VpnCore() {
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

    public static void start() {
        change(VpnState.Connecting);
        change(VpnState.Connected);
    }

    public static void stop() {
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
