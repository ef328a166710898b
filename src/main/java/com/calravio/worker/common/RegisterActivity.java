/*
 * Registers a service-type account in two steps: requesting a verification code for the mobile,
 * then submitting the mobile, password and code. A successful code request disables the code
 * button and starts a 60-second CountDownTimer that relabels it each second and re-enables it when
 * it finishes. onDestroy cancels the timer. A successful registration saves the returned User,
 * opens AuthSecondActivity and registers the mobile as a push alias. A failure in either request
 * shows the server's message.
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

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.service.CommonService;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Countdown length in seconds; the timer multiplies it by 1000 to get its total of 60000 ms.
     */
    private static final int TIME_MAX = 60;

    @Bind(R.id.mobile)
    EditText mMobileET;

    @Bind(R.id.password)
    EditText mPasswordET;

    @Bind(R.id.get_verif_code)
    TextView mCountDownTV;

    @Bind(R.id.verif_code)
    EditText mVerifCodeET;

    private int timeLeft = TIME_MAX;

    /**
     * Ticks every 1000 ms over 60000 ms; onTick shows whole seconds by integer division, so 59400
     * ms left shows 59.
     */
    private CountDownTimer timer = new CountDownTimer(TIME_MAX * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCountDownTV.setText("重新获取(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            mCountDownTV.setText("重新获取");
            mCountDownTV.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupViews();
    }

    private void setupViews() {
        findViewById(R.id.register).setOnClickListener(this);
        // mCountDownTV is used directly rather than through findViewById, so it must already be
        // bound when setupViews runs.
        mCountDownTV.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update the label after the activity is destroyed.
        timer.cancel();
    }

    private void countDown() {
        timeLeft = TIME_MAX;
        // Disabling the button blocks another code request until the timer's onFinish enables it
        // again.
        mCountDownTV.setEnabled(false);
        timer.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_verif_code:
                String mob = mMobileET.getText().toString();
                // The raw text must pass Utils.isMobile; otherwise a toast is shown and no request
                // is sent.
                if (!Utils.isMobile(mob)) {
                    showToast("请输入正确的手机号");
                    break;
                }

                // 获取验证码
                showLoadDialog("正在获取...");
                RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).getVerifCode(mob), this)
                        .subscribe(new DefaultSubscriber<User>() {
                            @Override
                            public void onResponse(User data) {
                                hideLoadDialog();
                                showToast("已发送至手机");
                                // The countdown starts only after the server confirms the code was
                                // sent, so a failed request leaves the button enabled for a retry.
                                countDown();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                hideLoadDialog();
                                showToast(msg);
                            }
                        });
                break;
            case R.id.register:
                doSubmit();
                break;
        }
    }

    private void doSubmit() {

        // 判断手机号
        String mobi = mMobileET.getText().toString();
        // Any number Utils.isMobile rejects, whether empty or malformed, stops submission here
        // with the "number cannot be empty" toast.
        if (!Utils.isMobile(mobi)) {
            showToast("手机号不能为空");
            return;
        }

        // 密码
        String pass = mPasswordET.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            showToast("密码不能为空");
            return;
        }

        // Same rule as the login screen: 5 chars fail, while 6 and 20 chars pass.
        if (pass.length() < 6 || pass.length() > 20) {
            showToast("密码位数必须为6--20位");
            return;
        }

        // 验证码
        String code = mVerifCodeET.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }


        // userTypeId is fixed to User.USER_TYPE_SERVICE, so every account created here gets that
        // type; channelId is always "3".
        Map<String, String> map = new HashMap<>();
        map.put("channelId", "3");
        map.put("mobile", mobi);
        map.put("password", pass);
        map.put("msgCode", code);
        map.put("userTypeId", User.USER_TYPE_SERVICE);

        RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class).register(map), this)
                .subscribe(new DefaultSubscriber<User>() {
                    @Override
                    public void onResponse(User data) {
                        hideLoadDialog();
                        // A null reply skips saving but still opens AuthSecondActivity; this
                        // screen is not finished here.
                        if (data != null)
                            data.save();
                        // 跳转认证
                        startActivity(AuthSecondActivity.class);

                        registerUMengPushAlias();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                    }
                });
        // Shows the default loading dialog after subscribing; both callbacks hide it.
        showLoadDialog();
    }

    /**
     * 注册别名
     */
    private void registerUMengPushAlias() {
        // The alias is the current mobile text. An empty field skips registration, and the result
        // is only logged.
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
