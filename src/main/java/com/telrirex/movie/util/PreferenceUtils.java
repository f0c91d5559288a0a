/*
 * Reads and writes settings as strings, booleans and ints in one private SharedPreferences file,
 * using the application context. Each method fetches the preferences itself, so callers need no
 * setup.
 */
package com.telrirex.movie.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrirex.movie.MovieApp;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferenceUtils {

    private static final String PREFERENCE_NAME = "movie_preferences";

    private PreferenceUtils() {
    }

    /**
     * Android returns the same instance for the same name, so fetching it on every call does not
     * reload the file.
     */
    private static SharedPreferences preferences() {
        return MovieApp.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply makes the new value readable right away and writes it to disk in the background.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
