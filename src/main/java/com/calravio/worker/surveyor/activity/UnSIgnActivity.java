/*
 * Shows why an order was not signed: after setting the layout, title bar and back image, it reads
 * the desc string from the launching intent's extras and puts it in unsignTv.
 */
package com.calravio.worker.surveyor.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;

/**
 * 未签约原因
 */
public class UnSIgnActivity extends BaseActivity {

    @Bind(R.id.unsign_tv)
    TextView unsignTv;
    private String desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unsign_layout);
        setUpViews();
        setUpDatas();
    }

    private void setUpDatas() {
        if (getIntent() != null) {
            // The reason text is read from the intent's extras bundle under the desc key and shown
            // as it is.
            desc = getIntent().getExtras().getString("desc");
            unsignTv.setText(desc);
        }
    }

    private void setUpViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("未签约原因");
        showBackImg();
    }
}
