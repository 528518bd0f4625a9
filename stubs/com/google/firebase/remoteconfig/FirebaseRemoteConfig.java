// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which needs Google's servers:
// a fetch reads a JSON object of parameter keys and values from the file named by the system property
// "remoteconfig.file". With no such property a fetch succeeds with no values. Only the members the app calls.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String CONFIG_FILE_PROPERTY = "remoteconfig.file";
    private static FirebaseRemoteConfig instance;

    public final ConfigGetParameterHandler parameterHandler = new ConfigGetParameterHandler();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads the config file into the fetched values; they take effect on activate(). */
    private synchronized Task<Void> fetch() {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        Map<String, String> values = new HashMap<>();
        try {
            if (path != null) {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, String.valueOf(json.get(key)));
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        fetched = values;
        return Tasks.forResult(null);
    }

    /** True when fetched values replaced the activated ones. */
    private synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        parameterHandler.activatedCache = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        return fetch.isSuccessful() ? activate() : Tasks.forException(fetch.getException());
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        String value = parameterHandler.activatedCache.get(key);
        if (value == null) value = parameterHandler.defaultsCache.get(key);
        return value == null ? "" : value;
    }
}
