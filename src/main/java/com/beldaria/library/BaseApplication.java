/*
 * Keeps the application context in a static field on creation and passes it to Utils.init;
 * getContext() returns null until onCreate or init has run.
 */
package com.beldaria.library;

import android.app.Application;
import android.content.Context;

import com.beldaria.library.util.Utils;

public class BaseApplication extends Application {

    private static Context mContext = null;

    @Override
    public void onCreate() {
        super.onCreate();

        init(getApplicationContext());

        //must to init the utils,providing static context
        Utils.init(getApplicationContext());
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

}
