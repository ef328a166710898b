/*
 * Full-width success dialog that shows a title and an info line. The chained setters store both
 * strings, and setupViews copies them into the layout when onCreate runs on the first show, so the
 * setters must be called before showDailog.
 */
package com.calravio.worker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calravio.worker.R;

/**
 * 成功提示对话框
 */
public class SkipSuccessDialog extends AlertDialog {

    private String name;
    private String info;


    public SkipSuccessDialog(Context context) {
        super(context, R.style.CustomFullAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skip_success);
        setupViews();
    }

    private void setupViews() {
        TextView success_text = (TextView) findViewById(R.id.success_text);
        TextView success_info_text = (TextView) findViewById(R.id.success_info_text);
        // A null or empty string leaves the text the layout already holds.
        if(!TextUtils.isEmpty(name)){
            success_text.setText(name);
        }
        if(!TextUtils.isEmpty(info)){
            success_info_text.setText(info);
        }

    }
    /**
     * Returning this allows chained calls such as new
     * SkipSuccessDialog(ctx).setName(a).setInfo(b).showDailog().
     */
    public SkipSuccessDialog setName(String title){
        this.name = title;
        return this;
    }

    public SkipSuccessDialog setInfo(String info){
        this.info = info;
        return this;
    }


    public void showDailog() {
        show();
        Window win = getWindow();
        // The window attributes are changed after show, once the window exists and onCreate has
        // run.
        win.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

    }


}
