/*
 * Formats its millisecond time with a new SimpleDateFormat on each call, using the device's
 * default time zone rather than the locale, so time 0 prints as 1970-01-01 08:00:00 only where
 * that zone is UTC+8.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date as the server writes it inside a JSON object ({"time": milliseconds since 1970, ...}).
 */
public class PrintDate {

    private long time;

    /**
     * The time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getFormatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
