// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library cannot load on the JVM: the same
// key-value API kept in one SharedPreferences file. Only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(appContext.getSharedPreferences("mmkv_mmkv.default", Context.MODE_PRIVATE));
    }

    /**
     * These getters throw ClassCastException when the key holds another type, as SharedPreferences
     * does, while MMKV keeps no type per key and does not throw.
     */
    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }
    public int decodeInt(String key) { return prefs.getInt(key, 0); }
    public long decodeLong(String key) { return prefs.getLong(key, 0L); }
    public String decodeString(String key) { return prefs.getString(key, null); }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs.edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs.edit().putLong(key, value).commit(); }
    public boolean encode(String key, String value) { return prefs.edit().putString(key, value).commit(); }

    public void removeValueForKey(String key) { prefs.edit().remove(key).commit(); }
    public boolean containsKey(String key) { return prefs.contains(key); }
}
