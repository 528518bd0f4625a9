/*
 * Loads configuration held as JSON strings in MMKV, falling back to bundled raw resources when a
 * stored string is null or blank. loadAdConfig reads one JSON object whose arrays, keyed by each
 * SessionMode's key, become that mode's SessionUnit list. loadServerConfig reads two JSON arrays
 * into Server lists for Server.serverList and Server.savedServers. fetchRemoteConfig starts a
 * remote config fetch and activation, whose completion RemoteConfigSync handles; remoteConfig has
 * to be assigned before that call.
 */
package app.lifecycle;

import android.annotation.SuppressLint;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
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

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.session.SessionMode;
import app.session.SessionUnit;
import app.ads.Server;
import app.remoteconfig.RemoteConfigSync;

public final class ConfigLoader {
    @SuppressLint("StaticFieldLeak")
    public static FirebaseRemoteConfig remoteConfig;
    public static InstallReferrerClient referrerClient;

    public static void fetchRemoteConfig() {
        FirebaseRemoteConfig config = remoteConfig;
        // An unassigned remoteConfig raises Kotlin's uninitialized-property exception; the throw
        // null after it is never reached.
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            throw null;
        }
        // Each call creates a new single-thread executor to run the completion listener.
        config.fetchAndActivate()
            .addOnCompleteListener(Executors.newSingleThreadExecutor(), RemoteConfigSync.INSTANCE);
    }

    /**
     * A stored mal_ad_config takes priority. When it is null or blank, the bundled
     * ad_config resource is read.
     */
    public static void loadAdConfig() {
        try {
            // The whole body sits inside the try, so a failure to read prefs or the resource also
            // ends in the catch below.
            MMKV prefs = AppLockPrefs.mmkv;
            String adConfig = prefs.decodeString("mal_ad_config");
            if (adConfig == null || StringsKt.isBlank(adConfig)) {
                InputStream inputStream = Lock.getInstance().getResources().openRawResource(R.raw.ad_config);
                Intrinsics.checkNotNullExpressionValue(inputStream, "Lock.ins.resources.openR\u2026Resource(R.raw.ad_config)");
                adConfig = TextStreamsKt.readText(
                    new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192));
            }
            // Modes are parsed in this fixed order; if one throws, the modes before it keep their
            // new units and later ones keep their old units.
            JSONObject json = new JSONObject(adConfig);
            parseUnitConfig(SessionMode.OPEN, json);
            parseUnitConfig(SessionMode.HOME, json);
            parseUnitConfig(SessionMode.BACK, json);
            parseUnitConfig(SessionMode.APP, json);
            parseUnitConfig(SessionMode.VPN, json);
            parseUnitConfig(SessionMode.NET, json);
            parseUnitConfig(SessionMode.RESULT, json);
            parseUnitConfig(SessionMode.RETURN, json);
        } catch (Throwable th) {
            // Every throwable lands here and createFailure wraps it as a Result.Failure, so every
            // SessionMode gets loaded set to true even though parsing failed, with its units left
            // as they were.
            Object createFailure = ResultKt.createFailure(th);
            Throwable exceptionOrNull = createFailure instanceof Result.Failure ? ((Result.Failure) createFailure).exception : null;
            if (exceptionOrNull != null) {
                for (SessionMode sessionMode : SessionMode.values()) {
                    sessionMode.loaded = true;
                }
            }
        }
    }

    /**
     * Replaces mode.units only when the mode's key maps to a non-empty JSON array; a missing key,
     * a non-array value or an empty array keeps the old units, yet loaded is still set to true.
     */
    public static void parseUnitConfig(SessionMode mode, JSONObject config) {
        JSONArray modeArray = config.optJSONArray(mode.key);
        if (modeArray != null && modeArray.length() != 0) {
            ArrayList<SessionUnit> list = new ArrayList<>();
            int length = modeArray.length();
            if (length > 0) {
                int i = 0;
                do {
                    int next = i + 1;
                    // Each element must be a JSON object; for any other element optJSONObject
                    // gives null and the next call throws a NullPointerException.
                    JSONObject unitObject = modeArray.optJSONObject(i);
                    // Missing string keys become empty strings and a missing "ap" becomes 0, so
                    // {"ai":"x"} yields type "", source "" and priority 0.
                    String placementId = unitObject.optString("ai");
                    String type = unitObject.optString("at");
                    String source = unitObject.optString("as");
                    int priority = unitObject.optInt("ap");
                    Intrinsics.checkNotNullExpressionValue(placementId, "unit");
                    Intrinsics.checkNotNullExpressionValue(type, "type");
                    Intrinsics.checkNotNullExpressionValue(source, "source");
                    list.add(new SessionUnit(placementId, type, source, priority));
                    // The do-while with next visits indexes 0 up to length minus 1 in order,
                    // keeping the array's order in the list.
                    if (next >= length) {
                        break;
                    }
                    i = next;
                } while (true);
            }
            mode.units = list;
        }
        mode.loaded = true;
    }

    /**
     * Unlike loadAdConfig this has no catch, so a malformed string makes parseServers throw out to
     * the caller. Each list picks stored or bundled text on its own: a stored mal_servers with a
     * blank mal_recommend gives stored servers with the bundled recommended list.
     */
    public static void loadServerConfig() {
        MMKV prefs = AppLockPrefs.mmkv;
        String serversConfig = prefs.decodeString("mal_servers");
        if (serversConfig == null || StringsKt.isBlank(serversConfig)) {
            InputStream inputStream = Lock.getInstance().getResources().openRawResource(R.raw.server_config);
            Intrinsics.checkNotNullExpressionValue(inputStream, "Lock.ins.resources.openR\u2026urce(R.raw.server_config)");
            serversConfig = TextStreamsKt.readText(
                new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192));
        }
        Server.serverList = parseServers(serversConfig);
        String recommendConfig = prefs.decodeString("mal_recommend");
        if (recommendConfig == null || StringsKt.isBlank(recommendConfig)) {
            InputStream inputStream = Lock.getInstance().getResources().openRawResource(R.raw.server_smart);
            Intrinsics.checkNotNullExpressionValue(inputStream, "Lock.ins.resources.openR\u2026ource(R.raw.server_smart)");
            recommendConfig = TextStreamsKt.readText(
                new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192));
        }
        Server.savedServers = parseServers(recommendConfig);
    }

    /**
     * Builds one Server per array element, in order; an empty array gives an empty list, and a
     * parse error or a non-object element is rethrown unchanged.
     */
    public static ArrayList parseServers(String response) {
        try {
            JSONArray serverArray = new JSONArray(response);
            int count = serverArray.length();
            ArrayList serverList = new ArrayList();
            if (count > 0) {
                int i = 0;
                do {
                    int next = i + 1;
                    JSONObject serverObject = serverArray.optJSONObject(i);
                    String host = serverObject.optString("ip");
                    String countryCode = serverObject.optString("code");
                    String country = serverObject.optString("name");
                    String type = serverObject.optString("type");
                    String password = serverObject.optString("pwd");
                    // A missing "port" becomes 0, and missing string keys become empty strings.
                    int port = serverObject.optInt("port");
                    Intrinsics.checkNotNullExpressionValue(countryCode, "code");
                    Intrinsics.checkNotNullExpressionValue(country, "name");
                    Intrinsics.checkNotNullExpressionValue(host, "ip");
                    Intrinsics.checkNotNullExpressionValue(type, "type");
                    Intrinsics.checkNotNullExpressionValue(password, "pwd");
                    serverList.add(new Server(countryCode, country, host, type, password, port, false, 64));
                    if (next >= count) {
                        break;
                    }
                    i = next;
                } while (true);
            }
            return serverList;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only gives this path a way out that
            // Java accepts.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions such as JSONException without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception object is thrown as it
        // is, with no wrapping.
        throw (T) thrown;
    }
}
