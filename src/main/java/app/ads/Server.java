/*
 * Holds one server entry: code, display name, ip, type, pwd, port and a mutable selected flag.
 * fromJson builds an entry from JSON, and a bitmask constructor fills in defaults. The static
 * serverList is shared across the process, and ServerAdapter copies it and marks one entry as
 * selected. getIconRes maps the code to a mipmap and falls back to a fixed icon.
 */
package app.ads;

import android.content.res.Resources;

import app.util.HashUtil;

import com.applock.secure.tool.R;
import com.garvira.applock.Lock;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public final class Server {

    // Each set bit of mask replaces the matching argument with its default value.
    public Server(String code, String name, String ip, String type, String pwd, int port, boolean selected, int mask) {
        // Example: mask 127 sets all seven bits, so every field takes its default (code "", name
        // "Super Fast Servers", port 0, selected false). The mask 64 that fromJson passes resets
        // only selected.
        if ((mask & 1) != 0) {
            code = "";
        }

        if ((mask & 2) != 0) {
            name = "Super Fast Servers";
        }

        if ((mask & 4) != 0) {
            ip = "";
        }

        if ((mask & 8) != 0) {
            type = "";
        }

        if ((mask & 16) != 0) {
            pwd = "";
        }

        if ((mask & 32) != 0) {
            port = 0;
        }

        if ((mask & 64) != 0) {
            selected = false;
        }

        this.code = code;
        this.name = name;
        this.ip = ip;
        this.type = type;
        this.pwd = pwd;
        this.port = port;
        this.selected = selected;
    }

    public Server() {
        // Mask 127 discards the null arguments, which gives the placeholder entry named "Super
        // Fast Servers" with an empty code and ip.
        this(null, null, null, null, null, 0, false, 127);
    }

    public final String code;
    public final String name;
    public final String ip;
    public final String type;
    public final String pwd;
    public final int port;
    public boolean selected;
    public static ArrayList<Server> savedServers;
    public static ArrayList<Server> serverList;

    public static final Server fromJson(String json) {
        Server server;
        try {
            // A null input becomes "", which JSONObject rejects, so null and malformed text both
            // land in the catch branch and yield the default server. Missing keys do not fail:
            // optString gives "" and optInt gives 0.
            JSONObject object = new JSONObject(json == null ? "" : json);
            String code = object.optString("code");
            String name = object.optString("name");
            String ip = object.optString("ip");
            String type = object.optString("type");
            String pwd = object.optString("pwd");
            int port = object.optInt("port");
            server = new Server(code, name, ip, type, pwd, port, false, 64);
        } catch (Exception e) {
            server = new Server(null, null, null, null, null, 0, false, 127);
        }
        return server;
    }

    public final int getIconRes() {
        Resources resources = Lock.getInstance().getResources();
        // Locale.ROOT keeps the lowercasing the same on every device locale. Example: code "US"
        // looks up mipmap server_us. When nothing matches, getIdentifier returns 0 and server_fast
        // is used.
        String lowerCode = this.code.toLowerCase(Locale.ROOT);
        int identifier = resources.getIdentifier("server_" + lowerCode, "mipmap", Lock.getInstance().getPackageName());
        return identifier <= 0 ? R.mipmap.server_fast : identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Server)) {
            return false;
        } else {
            Server server = (Server)other;
            if (!Objects.equals(this.code, server.code)) {
                return false;
            } else if (!Objects.equals(this.name, server.name)) {
                return false;
            } else if (!Objects.equals(this.ip, server.ip)) {
                return false;
            } else if (!Objects.equals(this.type, server.type)) {
                return false;
            } else if (!Objects.equals(this.pwd, server.pwd)) {
                return false;
            } else if (this.port != server.port) {
                return false;
            } else {
                // selected is mutable and is compared here, so flipping it changes equality
                // between entries that are otherwise identical.
                return this.selected == server.selected;
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same seven fields that equals compares, ending with port and then selected as
        // 1 or 0, so toggling selected changes the hash.
        int result = this.code.hashCode();
        result = HashUtil.combine(this.name, result * 31, 31);
        result = HashUtil.combine(this.ip, result, 31);
        result = HashUtil.combine(this.type, result, 31);
        result = (HashUtil.combine(this.pwd, result, 31) + this.port) * 31;
        int selectedHash = this.selected ? 1 : 0;

        return result + selectedHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Server(code=");
        builder.append(this.code);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", ip=");
        builder.append(this.ip);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", pwd=");
        builder.append(this.pwd);
        builder.append(", port=");
        builder.append(this.port);
        builder.append(", select=");
        builder.append(this.selected);
        builder.append(')');
        return builder.toString();
    }

    static {
        // Both lists start empty when the class loads. ServerAdapter copies serverList in its
        // constructor, so entries must be added before an adapter is built.
        savedServers = new ArrayList();
        serverList = new ArrayList();
    }
}
