/*
 * Edits the opening bank text for a bank card. Approving users get a save button that returns
 * RESULT_OK with the text under "openingBank", and every other user sees the text read-only. The
 * starting text comes from the same extra on the launching intent.
 */
package com.calravio.worker.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.widget.ClearEditText;

public class AuthOpeningBankActivity extends BaseActivity {

    private ClearEditText openingBankET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_bank_card);
        initView();
    }

    public void initView() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("开户行信息");
        openingBankET = (ClearEditText) findViewById(R.id.et_openingBank);
        if (User.USER_TYPE_APPROVING.equals(User.getUser().userTypeId)) {
            mRootView.showRightTxt("保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String openingBank_info = openingBankET.getText().toString();
                    if (TextUtils.isEmpty(openingBank_info)) {
                        showToast("请输入开户行信息");
                    } else {
                        // A fresh Intent is returned, so only the openingBank extra reaches the
                        // caller, unlike the name and ID card screens that send back the launching
                        // intent.
                        setResult(RESULT_OK, new Intent().putExtra("openingBank", openingBank_info));
                        finish();
                    }
                }
            });
        } else {
            // Turning off both enabled and focusable, and hiding the clear icon, stops
            // non-approving users from changing the text by any route.
            openingBankET.setEnabled(false);
            openingBankET.setFocusable(false);
            openingBankET.setClearIconVisible(false);
        }
        // Runs after the mode is set, so read-only users still see the passed-in value; a missing
        // extra sets null text, which shows as empty.
        openingBankET.setText(getIntent().getStringExtra("openingBank"));
    }
}
