/*
 * Shows the real name passed in the "name" extra and lets approving users edit and save it. Saving
 * returns RESULT_OK with the new name and a "change" flag that tells whether the name differs from
 * the original. For other users whose type is set, the field is read-only. If the user type is
 * empty, the field stays editable but has no save button.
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

/**
 * 认证-姓名
 */
public class AuthNameActivity extends BaseActivity {

    @Bind(R.id.name)
    ClearEditText nameEt;
    /**
     * Original name from the launching intent, kept for the change comparison; it may be null.
     */
    private String name; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_name);
        // Read before setupViews, because setupViews both displays this value and compares against
        // it.
        name = getIntent().getStringExtra("name");
        setupViews();
    }

    private void setupViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("认证信息");
        if (!TextUtils.isEmpty(User.getUser().userTypeId)) {
            if (User.USER_TYPE_APPROVING.equals(User.getUser().userTypeId)) {
                mRootView.showRightTxt("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comparison is tmpName.equals(name), so when the original name was
                        // null, any non-empty input gives change=true.
                        String tmpName = nameEt.getText().toString();
                        if (TextUtils.isEmpty(tmpName)) {
                            showToast("请输入真实姓名");
                        } else {
                            // change 表示名字是否改过
                            setResult(RESULT_OK, getIntent().putExtra("change", !tmpName.equals(name)).putExtra("name", tmpName));
                            // The result is the launching intent with the extras added, so the
                            // caller's own extras come back as well.
                            finish();
                        }
                    }
                });
            } else {
                nameEt.setEnabled(false);
                nameEt.setFocusable(false);
                nameEt.setClearIconVisible(false);
            }
        }
        if (!TextUtils.isEmpty(name)) {
            nameEt.setText(name);
        }
    }
}
