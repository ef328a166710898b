/*
 * Full-width confirm dialog with a cancel button and a confirm button. Either button dismisses the
 * dialog and then calls the matching method of the listener, if one is set; with no listener a
 * click only dismisses. The layout is built in onCreate, which runs on the first show.
 */
package com.calravio.worker.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calravio.worker.R;

public class ReservationAcceptDialog extends AlertDialog implements View.OnClickListener {

    private ConfirmClickListener confirmClickListener;

    public ReservationAcceptDialog(Context context) {
        super(context, R.style.CustomFullAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reservation_accept);
        setupViews();
    }

    private void setupViews() {
        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.confirm_action).setOnClickListener(this);
    }

    public void showDailog(Activity activity) {
        show();
        Window win = getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the dialog span the screen from
        // edge to edge. This needs the window that show has just set up.
        win.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (confirmClickListener != null) {
            // Only the two buttons registered in setupViews reach this handler, so each id maps to
            // exactly one callback.
            switch (view.getId()){
                case R.id.cancel_action:
                    confirmClickListener.onClickCancel();
                    break;
                case R.id.confirm_action:
                    confirmClickListener.onClickConfirm();
                    break;
            }
        }
    }


    public interface ConfirmClickListener {
        void onClickCancel();
        void onClickConfirm();
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
