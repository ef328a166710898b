/*
 * Resets the password of a service-type account using a mobile number, a new password and an SMS
 * code. Tapping the code button checks the number, asks CommonService for a code, and on success
 * disables the button and runs a 60-second countdown that re-enables it. Submitting checks the
 * fields in order and sends them to resetPassword, finishing the screen on success. Any failure
 * shows the server's message. The timer is cancelled in onDestroy so its callbacks stop touching
 * views once the screen is gone.
 */
package com.calravio.worker.common;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.service.CommonService;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Countdown length in seconds; the timer runs TIME_MAX * 1000 = 60000 ms.
     */
    private static final int TIME_MAX = 60;

    private int timeLeft = TIME_MAX;
    @Bind(R.id.get_verif_code) TextView mCountDownTV;
    @Bind(R.id.mobile) EditText mMobileET;
    @Bind(R.id.password) EditText mPasswordET;
    @Bind(R.id.verif_code) EditText mVerifCodeET;

    /**
     * Ticks every 1000 ms; one instance is created with the activity and started again for each
     * code request.
     */
    private CountDownTimer timer = new CountDownTimer(TIME_MAX * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows 59.
            mCountDownTV.setText("重新获取("+ millisUntilFinished / 1000 +")");
        }

        @Override
        public void onFinish() {
            mCountDownTV.setText("重新获取");
            // This is the only place that makes the button clickable again after countDown
            // disabled it.
            mCountDownTV.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setupViews();
    }

    private void setupViews() {
        findViewById(R.id.find).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        mCountDownTV.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    private void countDown() {
        timeLeft = TIME_MAX;
        // Disabled before starting so the user cannot request another code while the countdown
        // runs.
        mCountDownTV.setEnabled(false);
        timer.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verif_code:
                final String mob = mMobileET.getText().toString();
                // The number is checked locally with Utils.isMobile before any request is sent.
                if (!Utils.isMobile(mob)) {
                    showToast("请输入正确的手机号");
                } else {
                    showLoadDialog("正在获取...");
                    // The response is typed as User, but only success or failure matters here.
                    RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).getVerifCode(mob), this)
                            .subscribe(new DefaultSubscriber<User>() {
                                @Override
                                public void onResponse(User data) {
                                    hideLoadDialog();
                                    showToast("已发送至手机");
                                    // The countdown starts only after the server confirms, so a
                                    // failed request leaves the button clickable.
                                    countDown();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    hideLoadDialog();
                                    showToast(msg);
                                }
                            });
                }
                break;
            case R.id.find:
                doSubmit();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * Checks mobile, then password, then code, and shows only the first problem it finds.
     */
    private void doSubmit() {
        String mobi = mMobileET.getText().toString();
        if (!Utils.isMobile(mobi)) {
            showToast("手机号不能为空");
        } else {
            String pass = mPasswordET.getText().toString();
            if (TextUtils.isEmpty(pass)) {
                showToast("新密码不能为空");
            } else if (pass.length() < 6 || pass.length() > 20) {
                showToast("新密码位数必须为6--20位");
            } else {
                String code = mVerifCodeET.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", mobi);
                    map.put("password", pass);
                    map.put("msgCode", code);
                    // The user type is always the service type, whoever is signed in.
                    map.put("userTypeId", User.USER_TYPE_SERVICE);
                    RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).resetPassword(map), this)
                            .subscribe(new DefaultSubscriber<BaseResponse>() {
                                @Override
                                public void onResponse(BaseResponse data) {
                                    hideLoadDialog();
                                    showToast("密码重置成功!");
                                    finish();
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    hideLoadDialog();
                                    showToast(msg);
                                }
                            });
                    showLoadDialog("正在提交...");
                }
            }
        }
    }
}
