/*
 * Reads and writes the access token in a private SharedPreferences file through the application
 * Context, so any code can call it without a Context. Both methods go to the preferences on every
 * call, and nothing is cached here.
 */
package com.beldaria.library.network;

import android.content.Context;

import com.beldaria.library.BaseApplication;

/**
 * The access token of the logged-in user, kept in SharedPreferences so it outlives a restart like
 * the saved User does.
 */
public class Token {

    private static final String PREFS_NAME = "_token_file_name_";
    private static final String KEY_TOKEN = "access_token";

    /**
     * Returns null when no token is saved.
     */
    public static String getToken() {
        return BaseApplication.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_TOKEN, null);
    }

    /**
     * A null token clears the saved one.
     */
    public static void saveToken(String token) {
        // apply writes to disk in the background, but the new value is visible in memory at once,
        // so a getToken right after sees it.
        BaseApplication.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_TOKEN, token)
                .apply();
    }
}
