// Part of the Firebase Remote Config stand-in (see FirebaseRemoteConfig): the activated and default values
// that a typed read looks up in turn.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;

public class ConfigGetParameterHandler {
    public volatile Map<String, String> activatedCache = new HashMap<>();
    public volatile Map<String, String> defaultsCache = new HashMap<>();

    /** The value as a long, or null when it is missing or not a long. */
    public static Long getLong(Map<String, String> cache, String key) {
        String value = cache.get(key);
        if (value == null) return null;
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Map<String, String> getConfig(Map<String, String> cache) {
        return cache;
    }

    /** No listeners are registered with the stand-in, so reads notify nobody. */
    public void callListeners(String key, Map<String, String> config) {
    }
}
