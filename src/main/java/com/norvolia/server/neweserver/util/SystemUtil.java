package com.norvolia.server.neweserver.util;

import android.os.Build;

public class SystemUtil {

    /**
     * The device model, e.g. "Z91".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
