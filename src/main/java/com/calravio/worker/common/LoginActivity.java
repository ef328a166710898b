/*
 * Shows a login form, checks the mobile and password locally, then sends them to the login service
 * and routes the user on the reply. onCreate wires the three buttons and clears any stored user,
 * so a previous session is not kept while this screen is open. On success the returned User is
 * saved, the mobile is registered as a push alias, and the screen finishes after opening either
 * AuthSecondActivity or MainActivity. On failure the server's message is shown. The register and
 * find-password buttons only open their own screens.
 */
package com.calravio.worker.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.service.CommonService;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by LoginActivity$$ViewBinder.bind; onClick and registerUMengPushAlias both read its
     * current text.
     */
    @Bind(R.id.mobile)
    EditText mMobileET;

    @Bind(R.id.password)
    EditText mPasswordET;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        setupViews();

        // 清除本地存储
        User.clearUser();
    }

    private void setupViews() {
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.find_pass).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                String mobile = mMobileET.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("手机号不能为空");
                    break;
                }
                String password = mPasswordET.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    break;
                }

                // Length is counted in chars after the empty check: a 5-char password is rejected,
                // 6 and 20 chars pass, and 21 is rejected.
                if (password.length() < 6 || password.length() > 20) {
                    showToast("密码位数必须为6--20位");
                    break;
                }

                // Each failed check above breaks out of the switch before this call, so a request
                // is only sent for a non-empty mobile and a 6–20 char password; "work" is passed
                // as the third login argument.
                RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).login(mobile, password, "work"), this)
                        .subscribe(new DefaultSubscriber<User>() {
                            @Override
                            public void onResponse(User data) {
                                // A null reply still counts as success: nothing is saved, and the
                                // else branch below opens MainActivity.
                                if (data != null)
                                    data.save();

                                registerUMengPushAlias();

                                hideLoadDialog();
                                showToast("登录成功");

                                // A userTypeId of "888" goes to AuthSecondActivity and does not
                                // store the mobile.
                                if (data != null && User.USER_TYPE_APPROVING.equals(data.userTypeId)) {
                                    startActivity(AuthSecondActivity.class);
                                } else {
                                    //登录成功跳转主页
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    // The stored mobile is read from the field when the reply
                                    // arrives, not taken from the value that was sent; commit
                                    // writes it synchronously.
                                    getSharedPreferences("LoginMobile", MODE_PRIVATE).edit()
                                            .putString("login_mobile", mMobileET.getText().toString()).commit();
                                }
                                // finish runs on both branches, so Back from the next screen does
                                // not return to the login form.
                                finish();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                hideLoadDialog();
                                showToast(msg);
                            }
                        });

                // Shown once the request is subscribed; both onResponse and onFailure hide it
                // again.
                showLoadDialog("正在登录...");

                break;
            case R.id.register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.find_pass:
                startActivity(FindPasswordActivity.class);
                break;
        }
    }

    /**
     * 注册别名
     */
    private void registerUMengPushAlias() {
        // The alias is the field's current text; an empty field skips registration, and the
        // callback only logs the outcome, so a failed alias never affects the login result.
        String mobile = mMobileET.getText().toString();
        if (!TextUtils.isEmpty(mobile)) {
            PushAgent.getInstance(getApplicationContext()).addAlias(mobile, GlobalConstants.PUSH_ALIAS_TYPE, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    if (!isSuccess) {
                        LogUtil.d("注册别名失败:" + message);
                    } else {
                        LogUtil.d("注册别名成功!");
                    }
                }
            });
        }

    }
}
