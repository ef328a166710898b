/*
 * Adds a tap-to-clear icon to a text field by swapping the right compound drawable in and out. The
 * constructors all reach init, which picks and sizes the icon and makes the view its own focus
 * listener. After that, onFocusChange and onTextChanged show the icon only while the field is
 * focused and has text, and onTouchEvent clears the text when the icon is hit. The hasFocus field
 * carries the focus state from the listener to onTextChanged.
 */
package com.calravio.worker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear icon on the right. The icon shows while the field has focus and text;
 * tapping it empties the field. The icon is the drawableRight from the layout, or the framework's
 * clear icon when none is given.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses bounds as given, so without this the icon would have zero
        // size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Another setOnFocusChangeListener call on this view replaces this one, and the icon then
        // stops following focus.
        setOnFocusChangeListener(this);
    }

    /**
     * A release inside the icon's horizontal span clears the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null right drawable means the icon is hidden, so taps there do nothing. Only x is
        // tested: with width 600, right padding 20 and a 48-pixel icon, any x from 532 to 580
        // clears, at any height.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                // Emptying the text runs onTextChanged, which hides the icon; the event still
                // reaches super below.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (hasFocus) {
            setClearIconVisible(text.length() > 0);
        }
    }
}
