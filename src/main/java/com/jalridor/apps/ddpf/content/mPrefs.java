/*
 * Static helpers that read and write typed values in one private preferences file named
 * "settings", looked up from the given context on every call. Getters return the caller's default
 * for a missing key, except the two-argument string getter, which returns the text "default"; each
 * setter writes one value and applies it.
 */
package com.jalridor.apps.ddpf.content;

import android.content.Context;
import android.content.SharedPreferences;

public class mPrefs {

    /**
     * Android keeps one SharedPreferences instance per name in a process, so every helper here
     * shares the same object.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(Context context, String settingsName, boolean defaultValue) {
        return mPrefs.getPrefs(context).getBoolean(settingsName, defaultValue);
    }

    public static float getFloatPref(Context context, String settingsName, float defaultValue) {
        return mPrefs.getPrefs(context).getFloat(settingsName, defaultValue);
    }

    public static int getIntPref(Context context, String settingsName, int defaultValue) {
        return mPrefs.getPrefs(context).getInt(settingsName, defaultValue);
    }

    public static long getLongPref(Context context, String settingsName, long defaultValue) {
        return mPrefs.getPrefs(context).getLong(settingsName, defaultValue);
    }

    /**
     * A missing key yields the text "default", so an unset key looks the same as one saved with
     * that exact value.
     */
    public static String getStringPref(Context context, String settingsName) {
        return mPrefs.getPrefs(context).getString(settingsName, "default");
    }

    /**
     * apply changes the in-memory values at once and writes to disk in the background, so a read
     * straight after sees the new value.
     */
    public static void setBooleanPref(Context context, String settingsName, boolean value) {
        mPrefs.getPrefs(context).edit().putBoolean(settingsName, value).apply();
    }

    public static void setFloatPref(Context context, String settingsName, float value) {
        mPrefs.getPrefs(context).edit().putFloat(settingsName, value).apply();
    }

    public static void setIntPref(Context context, String settingsName, int value) {
        mPrefs.getPrefs(context).edit().putInt(settingsName, value).apply();
    }

    public static void setLongPref(Context context, String settingsName, long value) {
        mPrefs.getPrefs(context).edit().putLong(settingsName, value).apply();
    }

    public static void setStringPref(Context context, String settingsName, String value) {
        mPrefs.getPrefs(context).edit().putString(settingsName, value).apply();
    }

    public static String getStringPref(Context context, String settingsName, String defaultValue) {
        return getPrefs(context).getString(settingsName, defaultValue);
    }
}
