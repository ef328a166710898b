/*
 * Reads strings through BaseApplication's Context. RetrofitUtil uses it to build its network error
 * text.
 */
package com.beldaria.library.util;

import com.beldaria.library.BaseApplication;

/**
 * Resources for code that has no Context of its own.
 */
public class ResourseUtil {

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }
}
