/*
 * Base for bottom popups. The constructor inflates the layout from getInflateView and wraps it in
 * an inner full-width, content-height PopupWindow that closes on an outside touch. It then runs
 * initView and onUIPopupWindowClick, and shows the popup at the bottom of the activity window.
 */
package com.calravio.worker.commonStore;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    protected PopupWindow popupWindow;
    protected View parentView;
    protected View view;

    public BasePopupWindow(Activity activity) {
        super(activity);
        view = LayoutInflater.from(activity).inflate(getInflateView(), null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // These hooks run inside the superclass constructor, so subclass fields are not yet
        // assigned when they execute; only the activity argument and the inherited fields are
        // ready.
        initView(activity);
        onUIPopupWindowClick();
        showMyPopupWindow(activity);
    }

    protected void cancelPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showMyPopupWindow(Activity activity) {
        // The anchor must belong to the activity's window: its token is what the popup is added with.
        parentView = activity.getWindow().getDecorView();
        // Showing is skipped when the activity is finishing, and the popup then stays unshown.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    protected abstract void onUIPopupWindowClick();
    protected abstract void initView(Activity activity);
    protected abstract int getParentView();
    protected abstract int getInflateView();


}
