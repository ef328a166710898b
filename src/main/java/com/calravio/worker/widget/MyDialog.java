/*
 * Wraps a layout id in a Dialog. The constructor only stores the id, and onCreate inflates the
 * layout when the dialog is first shown.
 */
package com.calravio.worker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog showing the given layout in the given theme. Callers look up and wire its views after
 * showDailog. A plain Dialog, so text fields in the layout can take input.
 */
public class MyDialog extends Dialog {

    private int layoutResId;

    /**
     * Until showDailog has run, findViewById on this dialog finds none of the layout's views.
     */
    public MyDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
    }

    /**
     * show() runs onCreate on the first call, so the layout's views exist when it returns.
     */
    public void showDailog() {
        show();
    }
}
