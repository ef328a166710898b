/*
 * getItemOffsets reserves mItemSize pixels after every child, and onDraw paints a rectangle of
 * that size into the gap, so both follow the same orientation and size. The orientation is fixed
 * in the constructor, and any value other than VERTICAL is drawn as horizontal. The Paint is built
 * once and reused on every draw.
 */
package com.calravio.worker.store.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line after every row of a linear list: below each row for a vertical list, to the
 * right of each row for a horizontal one.
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {

    private int mOrientation;
    //分割线的宽度(px)
    private int mItemSize = 1;
    private Paint mPaint;

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or LinearLayoutManager.HORIZONTAL (0)
     */
    public DividerLinearItemDecoration(Context context, int orientation) {
        this.mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#f5f5f5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A new size reaches getItemOffsets only on the next layout, while onDraw uses it at once, so
     * set it before the list is laid out.
     */
    public void setmItemSize(int mItemSize) {
        this.mItemSize = mItemSize;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The line spans the list's width inside its padding, not the child's own width.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the line inside the gap from getItemOffsets: a
            // child ending at y=100 with margin 0 and size 1 gets a line from 100 to 101.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mItemSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The horizontal case works the same way, placing the line past each child's right
            // margin.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mItemSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every child gets the offset, the last one too, so a line also follows the final row.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}
