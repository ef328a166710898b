/*
 * Formats a Unix timestamp in seconds as local date and time.
 */
package com.calravio.worker.store.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    @SuppressLint("SimpleDateFormat")
    public static String timeStampToDate(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // Date expects milliseconds, so the seconds are multiplied by 1000.
        return simpleDateFormat.format(new Date(Long.valueOf(timeStamp) * 1000));
    }
}
