/*
 * Formats the current time, or a millisecond timestamp given as text, with fixed patterns in the
 * device's time zone. Each call makes a new SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.welribex.app.afieldserviceoa.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Now as yyyy-MM-dd HH:mm:ss, as printed on tickets and pay receipts.
     */
    public static String getDateSampleFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Now as yyyyMMddHHmmss, the time part of local order numbers.
     */
    public static String getDateNumFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * A time in milliseconds (as text) as yyyy-MM-dd.
     */
    public static String getStrTime(String time) {
        // time must be a decimal count of milliseconds since 1970; other text throws
        // NumberFormatException. For example, "0" gives 1970-01-01 in a zone at or east of UTC.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    /**
     * A time in milliseconds (as text) as yyyy-MM-dd HH:mm:ss.
     */
    public static String timedate(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }
}
