/*
 * Converts a cent amount string to yuan text: "250" becomes "2.5" followed by the yuan resource.
 */
package com.calravio.worker.store.util;

import android.content.Context;

import com.calravio.worker.R;

public class MoneyUtil {
    public static String cent2Yuan(Context context, String amount) {
        return String.valueOf(Double.valueOf(amount) / 100) + context.getResources().getString(R.string.yuan);
    }
}
