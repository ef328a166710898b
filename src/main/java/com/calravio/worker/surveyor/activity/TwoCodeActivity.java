/*
 * Opens the client QR-code screen: it sets the activity_two_code layout, then shows the title bar
 * and its back text through mRootView.
 */
package com.calravio.worker.surveyor.activity;

import android.os.Bundle;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;

/**
 * 客户端二维码
 */
public class TwoCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_code);
        initView();
    }

    public void initView(){
        mRootView.showTitleBar();
        mRootView.showBackTxt("客户端二维码");
    }
}
