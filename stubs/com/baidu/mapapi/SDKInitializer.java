// Plain stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer): there is
// no native engine or key check to start here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
