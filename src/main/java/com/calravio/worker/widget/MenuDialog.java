/*
 * A bottom sheet of photo-source choices built on AlertDialog. onCreate inflates the layout, wires
 * the three items to this dialog's onClick, then stretches the window along the bottom edge. A
 * click closes the dialog and passes the clicked item's id to the one listener given to
 * setOnMenuClickListener; with no listener set, a click only closes it.
 */
package com.calravio.worker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calravio.worker.R;

/**
 * Photo source chooser at the bottom of the screen: camera, gallery or cancel.
 */
public class MenuDialog extends AlertDialog implements View.OnClickListener {

    private OnMenuClickListener onMenuClickListener;

    public MenuDialog(Context context) {
        super(context, R.style.CustomFullAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_menu_dialog);
        setupViews();
        // Full width, at the bottom, as tall as its content.
        Window win = getWindow();
        // Zeroing the decor view's padding lets the content reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // The window attributes are applied in onCreate, after setContentView, so they hold from
        // the first show.
        win.setAttributes(lp);
    }

    private void setupViews() {
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.menu_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first; the listener gets the clicked view's id, R.id.camera or
        // R.id.gallery (cancel reports its own id).
        dismiss();
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(view.getId());
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int resId);
    }
}
