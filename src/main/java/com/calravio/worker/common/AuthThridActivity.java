/*
 * Final screen of the authentication flow. It registers itself with ActivityManagerUtil, and both
 * the back image and the back text start the login screen and then call exit on that manager. The
 * auth button instead unregisters this screen and only finishes it.
 */
package com.calravio.worker.common;

import android.os.Bundle;
import android.view.View;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.util.ActivityManagerUtil;

/**
 * 认证，第三步，完成认证
 */
public class AuthThridActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_thrid);
        // Registered in onCreate so that the manager holds this screen before any of the click
        // handlers run.
        ActivityManagerUtil.getInstance().addActivity(this);
        setupViews();
    }

    private void setupViews() {
        mRootView.showTitleBar();
        mRootView.showBackImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class);
                ActivityManagerUtil.getInstance().exit();
            }
        });
        mRootView.showBackTxt("返回登录", new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class);
                ActivityManagerUtil.getInstance().exit();
            }
        });
        findViewById(R.id.auth).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth:
                // Unregistered before finish so the manager stops holding an activity that has
                // finished.
                ActivityManagerUtil.getInstance().removeActivity(this);
                finish();
                break;
        }
    }
}
