/*
 * Clips the normal ImageView drawing to a centred circle on every draw.
 */
package com.calravio.worker.store.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to the largest circle that fits the view.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused across draws and reset each time, so a size change gives a new circle.
     */
    private Path circlePath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side: a 200 by 120 view gets radius 60, centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circlePath.reset();
        circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip limited to the picture drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
