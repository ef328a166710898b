/*
 * A wrapping row layout. onMeasure measures each visible child, packs the children into rows and
 * records the full height and the first row's height. onLayout places the children with the same
 * wrapping rule, then passes those heights to the GetSizeInterface callback when they have
 * changed. Both passes read horizontalSpacing and verticalSpacing, whose setters request a new
 * layout, and GONE children take neither space nor spacing.
 */
package com.calravio.worker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when the next child does not fit.
 * After layout it reports the height of all rows and of the first row (both with padding), so a
 * caller can collapse it to one row.
 */
public class TVFlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private GetSizeInterface getSizeInterface;

    /**
     * Heights of the content from the last measure, whatever height the layout itself was given.
     */
    private int totalHeight;
    private int rowHeight;
    /**
     * Last reported sizes. Reporting only on change keeps a caller that resizes this layout in its
     * callback from starting a new layout pass every time.
     */
    private int reportedTotalHeight = -1;
    private int reportedRowHeight = -1;

    public TVFlowLayout(Context context) {
        super(context);
    }

    public TVFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    public void setGetSizeInterface(GetSizeInterface getSizeInterface) {
        this.getSizeInterface = getSizeInterface;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // With no width limit nothing wraps, and all children share one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        // Children are measured without the height limit, so a collapsed layout still knows its
        // full content height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int usedWidth = 0;
        int contentHeight = 0;
        int firstLineHeight = -1;
        int lineWidth = 0;
        int lineHeight = 0;
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Widths are bounded by the layout's width less its padding; heights can be whatever
            // the child asks for.
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width),
                    getChildMeasureSpec(childHeightSpec, 0, lp.height));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A row's first child is always placed, even when it is wider than the row, so no row
            // is ever empty. Example with a 100-pixel row and spacing 10: children of 40, 40 and
            // 30 give 40, then 90, then 130 > 100, so the 30 starts a second row.
            if (lineCount > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                // Set only at the first wrap, so it holds the height of row one.
                if (firstLineHeight < 0) {
                    firstLineHeight = lineHeight;
                }
                usedWidth = Math.max(usedWidth, lineWidth);
                // Each finished row adds its height plus one vertical gap; the last row is added
                // after the loop, without a gap.
                contentHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lineCount = 1;
            } else {
                lineWidth += (lineCount > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                lineCount++;
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        contentHeight += lineHeight;
        // No wrap happened, so the only row is also the first row. With no visible children, both
        // heights come out as the padding alone.
        if (firstLineHeight < 0) {
            firstLineHeight = lineHeight;
        }

        totalHeight = contentHeight + paddingV;
        rowHeight = firstLineHeight + paddingV;
        // resolveSize keeps an EXACTLY spec's size and caps the content at an AT_MOST limit. A
        // caller can therefore give a one-row height while totalHeight still covers all rows.
        setMeasuredDimension(resolveSize(usedWidth + paddingH, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so the right limit comes from the width r -
        // l.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The same test as in onMeasure, written with positions: left already includes the
            // left padding, and maxRight already excludes the right padding.
            if (lineCount > 0 && left + horizontalSpacing + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
                lineCount = 0;
            }
            if (lineCount > 0) {
                left += horizontalSpacing;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineCount++;
        }

        // This runs during layout, after the children are placed. If getSize changes this view's
        // size, the next pass reports only when the heights differ again.
        if (getSizeInterface != null
                && (totalHeight != reportedTotalHeight || rowHeight != reportedRowHeight)) {
            reportedTotalHeight = totalHeight;
            reportedRowHeight = rowHeight;
            getSizeInterface.getSize(totalHeight, rowHeight);
        }
    }

    public interface GetSizeInterface {
        void getSize(int totalHeight, int rowHeight);
    }
}
