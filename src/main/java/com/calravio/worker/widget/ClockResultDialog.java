/*
 * Dialog showing a success or failure layout, chosen at construction, that closes itself after
 * about one second. onCreate starts a daemon Timer whose task posts a CLOSE message to a Handler,
 * so dismiss runs on the thread that created the handler rather than on the timer thread. The
 * dismiss listener cancels the timer and then calls the optional DialogOnDismiss callback.
 */
package com.calravio.worker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calravio.worker.R;

import java.util.Timer;
import java.util.TimerTask;

public class ClockResultDialog extends AlertDialog{

    private boolean isSuccess = true;
    private final int CLOSE = 0;
    private Timer timer;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CLOSE:
                    ClockResultDialog.this.dismiss();
                    break;
            }
        }
    };
    public ClockResultDialog(Context context,boolean isSuccess) {
        super(context,R.style.CustomFullAlertDialog);
        this.isSuccess = isSuccess;
    }

    public void setDialogOnDismiss(DialogOnDismiss dialogOnDismiss) {
        this.dialogOnDismiss = dialogOnDismiss;
    }

    private DialogOnDismiss dialogOnDismiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSuccess){
            setContentView(R.layout.dialog_clock_success);
        }else {
            setContentView(R.layout.dialog_clock_fail);
        }
        // The daemon timer first fires after 1000 ms and would repeat every 1000 ms, until it is
        // cancelled on dismiss.
        timer = new Timer(true);
        timer.schedule(task,1000,1000);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timer.cancel();
                if (dialogOnDismiss != null) {
                    dialogOnDismiss.onDismissListener();
                }
            }
        });
    }

    /**
     * Callback that runs after the dialog has been dismissed and its timer cancelled.
     */
    public interface DialogOnDismiss{
        void onDismissListener();
    }

    @Override
    public void show() {
        super.show();
    }
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(CLOSE);
        }
    };
}
