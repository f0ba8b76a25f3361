package com.symevan.utils;

import android.util.Log;

/**
 * Debug log of the SDK, off until setDebug(true).
 */
public class LogUtil {

    private static boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
