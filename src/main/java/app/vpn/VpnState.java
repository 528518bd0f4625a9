package app.vpn;

/**
 * The VPN service's state, as the service reports it to the bound connection (also by ordinal).
 * VpnActivity.applyState maps the ordinals: 1 connecting, 2 disconnecting, 4 connected, 0 and 6
 * stopped; 3 and 5 are never reported and only keep those ordinals in place.
 */
public enum VpnState {
    Idle(false),
    Connecting(false),
    Stopping(false),
    Reserved3(false),
    Connected(true),
    Reserved5(false),
    Stopped(false);

    public final boolean connected;

    VpnState(boolean connected) {
        this.connected = connected;
    }
}
