/*
 * Delegates to the library's dip2px, supplying the context from BaseApplication.getContext().
 */
package com.calravio.worker.util;

import com.beldaria.library.BaseApplication;
import com.beldaria.library.util.Utils;

/**
 * dp to px with the application context, for callers that have no Context at hand.
 */
public class DpiHelper {

    public static int dip2px(float dpValue) {
        return Utils.dip2px(BaseApplication.getContext(), dpValue);
    }
}
