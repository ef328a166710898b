/*
 * Base for yes/no alerts. Each constructor calls initAlertDialog, which builds and immediately
 * shows a themed AlertDialog whose title, message and button labels come from subclass hooks, and
 * routes its two buttons to positive and negative. The dialog that appears is the one made by the
 * builder, a separate object from this instance.
 */
package com.calravio.worker.commonStore;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.calravio.worker.R;

/**
 * 展示弹框
 */

public abstract class BaseAlertDialog extends AlertDialog {
    private AlertDialog.Builder alertDialogbuilder;

    protected BaseAlertDialog(Context context) {
        super(context);
        initAlertDialog();
    }

    protected BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        initAlertDialog();
    }

    protected BaseAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initAlertDialog();
    }

    protected void initAlertDialog() {
        // This runs from the constructor, so hooks such as getAlertDialogTitle are called before
        // any subclass field initializers have run. Those hooks cannot rely on subclass fields
        // being assigned.
        alertDialogbuilder = new AlertDialog.Builder(getContext(), R.style.myAlertDialog_theme);
        alertDialogbuilder.setTitle(getAlertDialogTitle())
                .setMessage(getAlertDialogMessage())
                .setPositiveButton(getAlertDialogPositiveButtonContent(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // cancel is called on the shown dialog only when positive returns
                                // true; negative follows the same rule below.
                                if (positive()) {
                                    dialog.cancel();
                                }
                            }
                        })
                .setNegativeButton(getAlertDialogNegativeButtonContent(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (negative()) {
                                    dialog.cancel();
                                }
                            }
                        })
                .show();
    }

    /**
     * The default labels are read from string resources, and subclasses override these two methods
     * to change the button text.
     */
    protected String getAlertDialogPositiveButtonContent() {
        return getContext().getResources().getString(R.string.alert_positiveButton);
    }

    protected String getAlertDialogNegativeButtonContent() {
        return getContext().getResources().getString(R.string.alert_negativeButton);
    }

    protected abstract String getAlertDialogTitle();

    protected abstract String getAlertDialogMessage();

    protected abstract boolean negative();

    protected abstract boolean positive();

}
