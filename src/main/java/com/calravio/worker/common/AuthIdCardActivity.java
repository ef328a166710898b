/*
 * Shows an ID card number passed in the "idcard" extra. A user awaiting approval can edit and save
 * it, which returns the non-empty text as the "idcard" result extra. Other roles get a disabled,
 * unfocusable field with the clear icon hidden.
 */
package com.calravio.worker.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.widget.ClearEditText;

public class AuthIdCardActivity extends BaseActivity{

    @Bind(R.id.idcard)
    ClearEditText idCardEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_idcard);
        setupViews();
    }

    private void setupViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("认证信息");
        if (User.USER_TYPE_APPROVING.equals(User.getUser().userTypeId)) {
            mRootView.showRightTxt("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String idcard = idCardEt.getText().toString();
                    if (TextUtils.isEmpty(idcard)) {
                        showToast("请输入身份证号");
                    } else {
                        // The result reuses this activity's launching intent, with its "idcard"
                        // extra replaced by the typed text.
                        setResult(RESULT_OK, getIntent().putExtra("idcard", idcard));
                        finish();
                    }
                }
            });
        } else {
            idCardEt.setEnabled(false);
            idCardEt.setFocusable(false);
            idCardEt.setClearIconVisible(false);
        }
        // Set after the role branch, so it applies to every role. A missing extra leaves the field
        // empty.
        idCardEt.setText(getIntent().getStringExtra("idcard"));
    }
}
