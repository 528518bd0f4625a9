// Stands in for the shadowsocks-android VPN library (traffic counters). The stand-in moves no traffic.
package com.github.shadowsocks.aidl;

public final class TrafficStats {
}
