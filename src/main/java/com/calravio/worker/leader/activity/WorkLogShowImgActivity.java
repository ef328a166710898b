/*
 * Shows one network image under a titled bar. The image address arrives as the common parameter
 * extra and is handed to ShowNetImgUtil together with the bound image view.
 */
package com.calravio.worker.leader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.beldaria.library.network.image.ShowNetImgUtil;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;

public class WorkLogShowImgActivity extends BaseActivity {

    @Bind(R.id.img)
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_log_show_img_layout);
        // The title bar is set up before the image loads. An empty or absent address skips loading
        // and leaves the view as the layout draws it.
        setUpViews();
        setUpData();
    }

    private void setUpData() {
        if (getIntent() != null) {
            String imgUrl = getIntent().getExtras().getString(GlobalConstants.COMMON_PARAMETER_KEY);
            if (!TextUtils.isEmpty(imgUrl)) {
                ShowNetImgUtil.setNoBgIcon(this,imgUrl,iv);
            }
        }
    }

    private void setUpViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("查看图片");
    }
}
