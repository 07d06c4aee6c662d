/*
 * Static boolean and string reads and writes on the app's default SharedPreferences, fetched
 * through App.context on every call. App.context must therefore be set before any use.
 */
package beltaza.applock.photosafevault.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import beltaza.applock.photosafevault.App;

/**
 * The app's settings, kept in its default SharedPreferences.
 */
public class PreferenceStore {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.context);
    }

    /**
     * The Boolean default is unboxed, so it must not be null.
     */
    public static boolean get(String key, Boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void put(String key, Boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
