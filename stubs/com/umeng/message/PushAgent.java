// Plain stand-in for Umeng push (com.umeng.message.PushAgent). No push service is reached: the
// device token is made on the device and kept in its preferences, an alias is only kept, and the
// callbacks arrive on the main looper as the real SDK's do.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String alias;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * Empty here; Umeng's onAppStart reports the app launch to its push service.
     */
    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    /**
     * Always reports success here and the alias goes nowhere, where Umeng's addAlias sends it to
     * its server and can fail.
     */
    public void addAlias(String alias, String type, final UTrack.ICallBack callBack) {
        this.alias = type + ":" + alias;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, "alias added");
            }
        });
    }
}
