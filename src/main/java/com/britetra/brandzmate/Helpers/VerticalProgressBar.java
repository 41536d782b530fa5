/*
 * Draws a standard ProgressBar turned upright. onSizeChanged hands the superclass width and height
 * swapped, so it lays out the bar along the view's height. onDraw then rotates and shifts the
 * canvas so that this swapped layout lands inside the real bounds.
 */
package com.britetra.brandzmate.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {

    public VerticalProgressBar(Context context) {
        super(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        c.rotate(-90);
        // After rotate(-90), local x runs upward. Shifting by -height maps local x=0 to the bottom
        // edge and x=height to the top, so progress fills from bottom to top.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

}
