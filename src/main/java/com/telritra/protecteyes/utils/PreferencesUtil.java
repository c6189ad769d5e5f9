/*
 * Reads and writes typed values in one private preferences file shared by the whole app. The
 * handle sits in a static field, set by init or lazily by getPreferences from the application
 * context on first use. Every getter and setter goes through getPreferences. Each put commits
 * synchronously and returns whether the write reached storage. The one-argument getters fall back
 * to 0 or an empty string.
 */
package com.telritra.protecteyes.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telritra.protecteyes.global.ProtectEyesApplication;

/**
 * SharedPreferences 封装
 */
public class PreferencesUtil {
    private static final String PREFERENCES_NAME = "protect_eyes";
    /**
     * Null until init runs or the first get or put calls getPreferences.
     */
    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        // Uses the application context, so the handle never keeps an activity. Calling init again
        // just replaces the handle.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Usable before init: the application context is taken then.
     */
    private static SharedPreferences getPreferences() {
        if (mPreferences == null) {
            init(ProtectEyesApplication.getContext());
        }
        return mPreferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        // commit writes before returning and reports success, so a false return means the value
        // was not stored.
        return getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 0 when the key is missing.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        return getPreferences().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static boolean putLong(String key, long value) {
        return getPreferences().edit().putLong(key, value).commit();
    }

    /**
     * "" when the key is missing.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * A null value removes the key, so it then reads as the default.
     */
    public static boolean putString(String key, String value) {
        return getPreferences().edit().putString(key, value).commit();
    }
}
