/*
 * Turns server timestamps into display strings and makes random ids. Each timestamp is a string of
 * epoch milliseconds, formatted by SimpleDateFormat in the device's default time zone and locale.
 * Every call builds its own formatter, so no formatter is shared between threads.
 */
package com.calravio.worker.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Date and id helpers. Server times are epoch milliseconds in a string, e.g. "1500000000000".
 */
public class YSJUtil {

    /**
     * Date and time of day, e.g. "2017-07-14 10:40".
     */
    public static String getTime(String time) {
        // A null or non-numeric string makes Long.parseLong throw NumberFormatException.
        return getTime(new Date(Long.parseLong(time)));
    }

    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Day only, in the work plan picker's format, e.g. "2017.07.14".
     */
    public static String getDayTime(String time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(Long.parseLong(time)));
    }

    /**
     * The current time with seconds, e.g. "10:40:05".
     */
    public static String getTimeWithHMS() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
