/*
 * Gives the inherited success dialog fixed receipt texts and shows it in one call.
 */
package com.calravio.worker.store.ui.widget;

import android.content.Context;

import com.calravio.worker.widget.SkipSuccessDialog;

/**
 * Tells the user that the receipt of a store order was confirmed.
 */
public class AcceptSuccessDialog extends SkipSuccessDialog {

    public AcceptSuccessDialog(Context context) {
        super(context);
    }

    public void initAcceptSuccessDialog() {
        // The texts are set before showDailog so they are in place when the dialog appears.
        setName("收货成功").setInfo("您已确认收货");
        showDailog();
    }
}
