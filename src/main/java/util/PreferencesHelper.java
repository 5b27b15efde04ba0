/*
 * Each get or put looks up the named preferences file in private mode and reads or writes one
 * boolean, int or string key. Callers pass the context and file name on every call instead of
 * holding a SharedPreferences instance. Writes use apply, which updates the in-memory values at
 * once and saves to disk asynchronously without reporting a failure.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a named SharedPreferences file.
 */
public final class PreferencesHelper {

    private PreferencesHelper() {
    }

    private static SharedPreferences prefs(Context context, String preferencesName) {
        // MODE_PRIVATE limits the file to this app. Android caches the instance per name, so
        // looking it up on every call does not reread the file.
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String preferencesName, String key, boolean defaultValue) {
        return prefs(context, preferencesName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String preferencesName, String key, boolean value) {
        prefs(context, preferencesName).edit().putBoolean(key, value).apply();
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning the default.
     */
    public static int getInt(Context context, String preferencesName, String key, int defaultValue) {
        return prefs(context, preferencesName).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String preferencesName, String key, int value) {
        prefs(context, preferencesName).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String preferencesName, String key, String defaultValue) {
        return prefs(context, preferencesName).getString(key, defaultValue);
    }

    public static void putString(Context context, String preferencesName, String key, String value) {
        prefs(context, preferencesName).edit().putString(key, value).apply();
    }
}
