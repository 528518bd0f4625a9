package app.lifecycle;

import android.annotation.SuppressLint;

import com.android.installreferrer.api.InstallReferrerClient;
import com.applock.secure.tool.R;
import com.garvira.applock.Lock;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adconfig.SessionMode;
import app.adconfig.SessionUnit;
import app.ads.Server;

public final class ConfigLoader {
    @SuppressLint("StaticFieldLeak")
    public static da.f_2 remoteConfig;
    public static InstallReferrerClient referrerClient;

    /**
     * Throws if remoteConfig has not been assigned.
     */
    public static void fetchRemoteConfig() {
        da.f_2 remoteConfigVar = remoteConfig;
        if (remoteConfigVar == null) {
            k3.f_2.u("remoteConfig");
            throw null;
        }
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = remoteConfigVar.f;
        // The stored minimum_fetch_interval_in_seconds is used, or a_2.i when none is stored.
        long fetchTimeoutInSeconds = fetchHandler.g.a
            .getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.a_2.i);

        // Each call creates a new single-thread executor for the last stage.
        fetchHandler.e.b().h(fetchHandler.c, new ea.g_2(fetchHandler, fetchTimeoutInSeconds))
            .p(da.e_2.w)
            .o(remoteConfigVar.b, new da.d_2(remoteConfigVar))
            .b(Executors.newSingleThreadExecutor(), j9.b_2.w);
    }

    /**
     * A stored mal_ad_config takes priority. When it is null or vb.j_2.C returns true, the bundled
     * ad_config resource is read.
     */
    public static void loadAdConfig() {
        try {
            MMKV prefs = AppLockPrefs.prefs;
            String adConfig1 = prefs.e("mal_ad_config");
            if (adConfig1 == null || vb.j_2.C(adConfig1)) {
                InputStream inputStream = Lock.getInstance().getResources().openRawResource(R.raw.ad_config);
                k3.f_2.e(inputStream, "Lock.ins.resources.openR\u2026Resource(R.raw.ad_config)");
                adConfig1 = androidx.activity.j_2.f(
                    new BufferedReader(new InputStreamReader(inputStream, vb.a_2.b), 8192));
            }
            // On any failure every SessionMode is marked loaded. Modes parsed before the failure
            // keep their new units; the rest keep their previous units.
            JSONObject json = new JSONObject(adConfig1);
            parseUnitConfig(SessionMode.OPEN, json);
            parseUnitConfig(SessionMode.HOME, json);
            parseUnitConfig(SessionMode.BACK, json);
            parseUnitConfig(SessionMode.APP, json);
            parseUnitConfig(SessionMode.VPN, json);
            parseUnitConfig(SessionMode.NET, json);
            parseUnitConfig(SessionMode.RESULT, json);
            parseUnitConfig(SessionMode.RETURN, json);
        } catch (Throwable th) {
            Object createFailure = d4.d_2.c(th);
            Throwable exceptionOrNull = cb.g_2.a(createFailure);
            if (exceptionOrNull != null) {
                for (SessionMode sessionMode : SessionMode.values()) {
                    sessionMode.loaded = true;
                }
            }
        }
    }

    /**
     * A missing or empty array leaves mode.units as it was, but the mode is marked loaded either
     * way. A unit with missing keys gets empty strings and priority 0.
     */
    public static void parseUnitConfig(SessionMode mode, JSONObject config1) {
        JSONArray modeArray = config1.optJSONArray(mode.key);
        if (modeArray != null && modeArray.length() != 0) {
            ArrayList<SessionUnit> list = new ArrayList<>();
            int length = modeArray.length();
            if (length > 0) {
                int i = 0;
                // Visits indices 0 to length - 1; the length > 0 guard stops an empty array from
                // entering the do-while.
                do {
                    int i2 = i + 1;
                    JSONObject unitObject = modeArray.optJSONObject(i);
                    String placementId = unitObject.optString("ai");
                    String type = unitObject.optString("at");
                    String source = unitObject.optString("as");
                    int priority = unitObject.optInt("ap");
                    k3.f_2.e(placementId, "unit");
                    k3.f_2.e(type, "type");
                    k3.f_2.e(source, "source");
                    list.add(new SessionUnit(placementId, type, source, priority));
                    if (i2 >= length) {
                        break;
                    }
                    i = i2;
                } while (true);
            }
            mode.units = list;
        }
        mode.loaded = true;
    }

    /**
     * Each list prefers its stored string (mal_servers, mal_recommend) and falls back to a bundled
     * raw resource. Parse errors reach the caller.
     */
    public static void loadServerConfig() {
        MMKV prefs = AppLockPrefs.prefs;
        String serversConfig1 = prefs.e("mal_servers");
        if (serversConfig1 == null || vb.j_2.C(serversConfig1)) {
            InputStream inputStream1 = Lock.getInstance().getResources().openRawResource(R.raw.server_config);
            k3.f_2.e(inputStream1, "Lock.ins.resources.openR\u2026urce(R.raw.server_config)");
            serversConfig1 = androidx.activity.j_2.f(
                new BufferedReader(new InputStreamReader(inputStream1, vb.a_2.b), 8192));
        }
        Server empty = Server.empty;
        Server.serverList = parseServers(serversConfig1);
        String savedServers = prefs.e("mal_recommend");
        if (savedServers == null || vb.j_2.C(savedServers)) {
            InputStream inputStream = Lock.getInstance().getResources().openRawResource(R.raw.server_smart);
            k3.f_2.e(inputStream, "Lock.ins.resources.openR\u2026ource(R.raw.server_smart)");
            savedServers = androidx.activity.j_2.f(
                new BufferedReader(new InputStreamReader(inputStream, vb.a_2.b), 8192));
        }
        Server.savedServers = parseServers(savedServers);
    }

    /**
     * Missing fields in an entry become empty strings and port 0. A parse error is rethrown
     * unchanged, checked or not.
     */
    public static ArrayList parseServers(String response) {
        try {
            JSONArray serverArray = new JSONArray(response);
            int count = serverArray.length();
            ArrayList serverList = new ArrayList();
            if (count > 0) {
                int i = 0;
                do {
                    int i2 = i + 1;
                    JSONObject serverObject = serverArray.optJSONObject(i);
                    String host = serverObject.optString("ip");
                    String countryCode = serverObject.optString("code");
                    String country = serverObject.optString("name");
                    String type = serverObject.optString("type");
                    String password = serverObject.optString("pwd");
                    int port = serverObject.optInt("port");
                    Server empty = Server.empty;
                    k3.f_2.e(countryCode, "code");
                    k3.f_2.e(country, "name");
                    k3.f_2.e(host, "ip");
                    k3.f_2.e(type, "type");
                    k3.f_2.e(password, "pwd");
                    serverList.add(new Server(countryCode, country, host, type, password, port, false, 64));
                    if (i2 >= count) {
                        break;
                    }
                    i = i2;
                } while (true);
            }
            return serverList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions such as JSONException without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is. The return type
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
