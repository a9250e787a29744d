/*
 * Draws a progress ring: a faint full circle with a red arc on top whose sweep follows progress.
 * setProgress clamps the value, then either sets it at once or animates it with a ValueAnimator
 * that redraws on every frame. onDraw fits a square into the padded area and strokes both arcs
 * inside it. Only one animator is kept at a time, and detaching from the window cancels it.
 */
package com.brineno.libcommon.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a progress of 0 to 100 as an arc drawn clockwise from the top.
 */
public class CircleProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 4 dp turned into pixels with the screen density, so at density 3 it is 12
        // px; both paints share it.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#FF2320"));
    }

    public void setCap(Paint.Cap cap) {
        progressPaint.setStrokeCap(cap);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets the progress (0 to 100), moving the arc there over 300 ms when animate is true.
     */
    public void setProgress(float value, boolean animate) {
        // Clamps into 0..100, so 150 becomes 100 and -5 becomes 0.
        float target = Math.max(0f, Math.min(100f, value));
        // Any running animation is cancelled first so two animators never write progress at once;
        // a new animation starts from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        // Starts from the current progress, so the arc moves on from where it is shown now.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(300L);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator when the view leaves the window so its listener stops updating
        // progress and invalidating the detached view.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the square.
        float half = progressPaint.getStrokeWidth() / 2;
        // Side of the largest square that fits the padded area: a 200 by 120 view with no padding
        // gives 120, and the next line centres it with left = (200 - 120) / 2 = 40.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise 3.6 degrees per percent, so
        // progress 25 draws 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
    }
}
