/*
 * Shows the About screen: it sets the layout and the title, then writes the build's version name
 * into the version text view.
 */
package com.calravio.worker.common;

import android.os.Bundle;
import android.widget.TextView;

import com.calravio.worker.BaseActivity;
import com.calravio.worker.BuildConfig;
import com.calravio.worker.R;

/**
 * 关于我们: shows the app's version name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // setContentView hides the title bar; setting the title shows it again with the back image.
        setActivityTitle("关于我们");
        // This lookup must come after setContentView, because about_version_tv is in that layout.
        TextView versionTv = getView(R.id.about_version_tv);
        versionTv.setText("当前版本 " + BuildConfig.VERSION_NAME);
    }
}
