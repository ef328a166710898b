/*
 * Full-width dialog showing a total market price with close, cancel and confirm buttons, and
 * reporting cancel and confirm through ConfirmClickListener. The price can be set before or after
 * the dialog is created: setupViews shows a price stored earlier, and setPrice updates the text
 * once the view exists. Every click dismisses the dialog first, then calls the listener if one is
 * set.
 */
package com.calravio.worker.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.util.DpiHelper;

public class AddShopDialog extends AlertDialog implements View.OnClickListener {
    private ConfirmClickListener confirmClickListener;
    private TextView price_text;
    private View cancel_action,confirm_action;
    private String price;
    public AddShopDialog(Context context) {
        super(context, R.style.CustomFullAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_shop);
        setupViews();
    }

    private void setupViews() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        cancel_action = findViewById(R.id.cancel_action);
        cancel_action.setPadding(DpiHelper.dip2px(40),DpiHelper.dip2px(10),DpiHelper.dip2px(40),DpiHelper.dip2px(10));
        cancel_action.setOnClickListener(this);
        confirm_action = findViewById(R.id.confirm_action);
        confirm_action.setPadding(DpiHelper.dip2px(40),DpiHelper.dip2px(10),DpiHelper.dip2px(40),DpiHelper.dip2px(10));
        confirm_action.setOnClickListener(this);
        price_text = (TextView)findViewById(R.id.price_text);
        // Writes the price only when one was set before the view was built; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(price)){
            price_text.setText("总市价:"+price+"元");
        }

    }

    public void setPrice(String price) {
        this.price = price;
        updateLayout();
    }

    /**
     * Does nothing until onCreate has found price_text; a price set earlier is shown by setupViews
     * instead.
     */
    public void updateLayout(){
        if (price_text != null){
            price_text.setText("总市价:"+price+"元 ");
        }
    }
    /**
     * show() comes first because it triggers onCreate and creates the window. The window's padding
     * is then cleared, and its width set to match the parent, so the dialog spans the full width
     * while its height fits the content.
     */
    public void showDailog(Activity activity) {
        this.show();
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on any click; close_btn has no case in the switch, so it only
        // dismisses.
        dismiss();
        if (confirmClickListener  != null) {
            switch (v.getId()) {
                case R.id.confirm_action:
                    confirmClickListener.onClickConfirm();
                    break;
                case R.id.cancel_action:
                    confirmClickListener.onClickCancel();
                    break;
            }

        }
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface ConfirmClickListener {
        void onClickConfirm();

        void onClickCancel();

        void onClickClose();
    }

}
