/*
 * Draws a full background ring, then a progress arc over it in the same oval, starting at the top.
 * The setters change the paints or the progress and then call invalidate, so the next onDraw shows
 * the change. Both paints always share one stroke width.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that shows a progress from 0 to 100 over a background circle. */
public class CircleProgressView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // The background is transparent until setCircleBgColor, so at first only the arc shows.
        bgPaint.setColor(Color.TRANSPARENT);
        progressPaint.setColor(Color.WHITE);
        setStroke(4);
    }

    public void setStroke(int width) {
        bgPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStroke(int width, int color) {
        setStroke(width);
        setColor(color);
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setCircleBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    /** Sets the progress (0 to 100) at once, with no animation. */
    public void setProgressNoAni(float value) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so that the stroke, which is centred on the path,
        // stays inside the view's bounds.
        float half = progressPaint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // The arc starts at -90, the top, and sweeps clockwise: a progress of 25 gives 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
    }
}
