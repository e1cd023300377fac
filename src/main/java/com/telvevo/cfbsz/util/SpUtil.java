/*
 * Preferences that need no Context: they are kept in the app's "cfbsz_sp" file, opened through
 * AppUtil.mContext. Keys are the Constants.SP_KEY_* values.
 */
package com.telvevo.cfbsz.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    /**
     * The file is opened anew on each call, so AppUtil.mContext must be set first
     * (MyApplication.onCreate); before that, every getter and setter throws NullPointerException.
     */
    private static SharedPreferences getSp() {
        return AppUtil.mContext.getSharedPreferences("cfbsz_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, and a get made right after still sees the new
        // value.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * A key must keep one type: reading a key stored as another type throws ClassCastException,
     * e.g. getLong on a key written by setInt.
     */
    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * An absent key gives defValue, so first launches read the caller's default rather than false.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
