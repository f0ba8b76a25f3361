/*
 * Reads and writes typed values in one private preferences file through a context kept in a static
 * field. saveData picks the put method from the value's type and getData picks the getter from the
 * default's type, so read a key with a default of its saved type.
 */
package com.norvolia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app. The type of a value read back is taken from its
 * default (String, Integer, Boolean, Long, Float). init(Context) must run at start-up.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "norvolia_config";

    private static Context context;

    public static void init(Context ctx) {
        // The application context outlives any activity passed in.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, String included, are stored as their toString text; null stores null,
            // which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background, so no failure is reported here.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(String key, T defValue) {
        SharedPreferences sp = getSharedPreferences();
        Object result;
        if (defValue instanceof Integer) {
            result = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            result = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            result = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            result = sp.getFloat(key, (Float) defValue);
        } else {
            // A null default also reads as a String; if the stored type differs, the platform
            // getter throws ClassCastException.
            result = sp.getString(key, (String) defValue);
        }
        return (T) result;
    }
}
