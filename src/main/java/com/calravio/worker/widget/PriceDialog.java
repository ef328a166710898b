/*
 * Full-width dialog that shows one remark string and a close button. The remark must be set before
 * the first show, because onCreate builds the views during that show. A click on the close button
 * dismisses the dialog and passes the button's id to the registered listener, if there is one.
 */
package com.calravio.worker.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calravio.worker.R;

public class PriceDialog extends AlertDialog implements View.OnClickListener {

    private String remark;
    private TextView remark_text;
    private ItemClickListener itemClickListener;

    public PriceDialog(Context context) {
        super(context, R.style.CustomFullAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price);
        setupViews();
    }

    private void setupViews() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        remark_text = (TextView) findViewById(R.id.remark_text);
        // The remark is read only here, so a later setRemark does not change text already shown. A
        // remark that was never set is concatenated as the text null.
        remark_text.setText(""+remark);
    }

    public void showDailog(Activity activity) {
        // show comes first because it creates the window and runs onCreate; the padding and width
        // changes below then apply to that window.
        show();
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public interface ItemClickListener {
        void onItemClick(int itemId);
    }


    @Override
    public void onClick(View view) {
        // Dismissing happens before the callback, so the listener runs with the dialog already
        // closing.
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view.getId());
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
