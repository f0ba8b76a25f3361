package com.norvolia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels of the report screens. The label text is also sent to the server as beginTime /
 * endTime, so both patterns are the server's "yyyy-MM-dd HH:mm:ss" form; nyrFormat0 is the
 * midnight (start of day) variant.
 */
public class DateUtils {

    public static String nyrFormat = "yyyy-MM-dd HH:mm:ss";
    public static String nyrFormat0 = "yyyy-MM-dd 00:00:00";

    private static DateUtils instance;

    private DateUtils() {
    }

    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    public String getStringChineseTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
