/*
 * Wraps android.util.Log so that d and e always use one fixed tag, while i takes the caller's tag.
 */
package com.beldaria.library.util;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LogUtil {

    private static final String TAG = "worker";

    public static void d(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
