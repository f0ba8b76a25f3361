package com.norvolia.server.neweserver.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Date helpers. Text forms: date-time "yyyy-MM-dd HH:mm:ss", date "yyyy-MM-dd", minute
 * "yyyy-MM-dd HH:mm". The String -> Date forms parse the leading part of the text, so
 * getDateFormat("2020-05-06 12:30:00") gives midnight of that day.
 * Weeks start on Monday.
 */
object DateUtil {

    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    private const val DATE = "yyyy-MM-dd"
    private const val DATE_TIME_MIN = "yyyy-MM-dd HH:mm"
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    @JvmStatic
    fun getDateTimeFormat(date: Date): String = SimpleDateFormat(DATE_TIME).format(date)

    @JvmStatic
    fun getDateTimeFormat(dateTime: String): Date = SimpleDateFormat(DATE_TIME).parse(dateTime)

    @JvmStatic
    fun getDateFormat(date: Date): String = SimpleDateFormat(DATE).format(date)

    @JvmStatic
    fun getDateFormat(date: String): Date = SimpleDateFormat(DATE).parse(date)

    /** Start of the day: "yyyy-MM-dd 00:00:00". */
    @JvmStatic
    fun getDateFormat00(date: Date): String = SimpleDateFormat("yyyy-MM-dd 00:00:00").format(date)

    /** Last second of the day: "yyyy-MM-dd 23:59:59". */
    @JvmStatic
    fun getDateFormat24(date: Date): String = SimpleDateFormat("yyyy-MM-dd 23:59:59").format(date)

    @JvmStatic
    fun getDateTimeFormatMin(date: Date): String = SimpleDateFormat(DATE_TIME_MIN).format(date)

    @JvmStatic
    fun getDateTimeExcludeSecondFormat(dateTime: String): Date = SimpleDateFormat(DATE_TIME_MIN).parse(dateTime)

    /** Time of day "HH:mm:ss". */
    @JvmStatic
    fun getTimeFormatS(date: Date): String = SimpleDateFormat("HH:mm:ss").format(date)

    /** Re-formats a date-time text with another pattern, e.g. (..., "HH:mm:ss") gives the time. */
    @JvmStatic
    fun getStringDateFormat(dateTime: String, pattern: String): String =
            SimpleDateFormat(pattern).format(getDateTimeFormat(dateTime))

    @JvmStatic
    fun getDayBefore(date: Date): Date = addDays(date, -1)

    @JvmStatic
    fun getDayBeforeThree(date: Date): Date = addDays(date, -3)

    /** Monday of the current week (same time of day as now). */
    @JvmStatic
    fun getBeginDayOfWeek(): Date {
        val calendar = Calendar.getInstance()
        // Calendar counts Sunday as 1, so Monday gives 0 and Sunday 6 days back.
        val daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        calendar.add(Calendar.DAY_OF_MONTH, -daysSinceMonday)
        return calendar.time
    }

    /** First day of the current month (same time of day as now). */
    @JvmStatic
    fun getBeginDayOfMonth(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.time
    }

    @JvmStatic
    val firstDayOfWeek: Date
        get() = getBeginDayOfWeek()

    @JvmStatic
    val firstDayOfMonth: Date
        get() = getBeginDayOfMonth()

    /** True when the two dates lie more than sixty days apart. */
    @JvmStatic
    fun isDifferSixtyDays(start: Date?, end: Date?): Boolean =
            Math.abs(end!!.time - start!!.time) > 60 * DAY_MILLIS

    private fun addDays(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.time
    }
}
