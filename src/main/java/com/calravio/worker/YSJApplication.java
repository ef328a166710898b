/*
 * Process-wide setup: onCreate sets the Retrofit base address, then the image pipeline, then push
 * registration, then the map SDK. initPush creates the push agent on first use, counts the attempt
 * and registers a callback. On success the callback logs the device token; on failure it posts
 * message 1 to mHandler after 1000 ms. getCurProcessName finds this process's name by its PID.
 */
package com.calravio.worker;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.beldaria.library.BaseApplication;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class YSJApplication extends BaseApplication {

    private PushAgent mPushAgent;
    /**
     * Cap compared against tryAgainCount inside mHandler.
     */
    private int MAX_COUNT = 3;
    private int tryAgainCount = 0;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MAX_COUNT > tryAgainCount) {}
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any service is built through RetrofitUtil.createService, as MainActivity
        // does.
        RetrofitUtil.init("https://api.app.example");
        Fresco.initialize(this);
        initPush();
        SDKInitializer.initialize(getApplicationContext());
    }

    private void initPush() {
        if (mPushAgent == null)
            mPushAgent = PushAgent.getInstance(this);

        // Counted before register is called, so the first attempt makes tryAgainCount 1.
        tryAgainCount++;
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtil.d("获取push token成功, deviceToken:"+deviceToken);

            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.d("获取push token失败, s:"+s+", s1:"+ s1);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    /**
     * Scans getRunningAppProcesses for the entry whose pid equals myPid and returns its name, or
     * null when no entry matches.
     */
    public String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
