/*
 * Draws a turning arc over a faint ring for as long as it is drawn. The arc's angle is worked out
 * from the time since the view was built rather than from a stored step, so its speed stays the
 * same however often frames come. onSizeChanged computes the square the arcs are drawn in, and
 * onDraw only reads it.
 */
package com.telritra.protecteyes.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telritra.protecteyes.R;

/**
 * Indeterminate spinner: a pale full ring with a quarter arc turning around it, one turn per
 * second. It redraws itself only while it is drawn, so a hidden wheel costs nothing.
 */
public class ProgressWheel extends View {
    private static final long TURN_MILLIS = 1000;
    private static final float ARC_SWEEP = 90f;
    private static final int DEFAULT_SIZE_DP = 40;
    private static final int STROKE_DP = 3;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Set when the view is built, so the turn is measured from then and not from when the wheel is
     * first shown.
     */
    private final long startTime = SystemClock.uptimeMillis();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.color_FF5D73);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(stroke);
        barPaint.setColor(color);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(color);
        // 0x33 out of 0xFF gives the rim one fifth of the bar's opacity.
        rimPaint.setAlpha(0x33);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this 40 dp default unless the parent sets an exact size or a smaller
        // limit.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The largest centred square inside the padding, inset by half a stroke so the line is
        // not clipped.
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height) - barPaint.getStrokeWidth();
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        arcBounds.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The remainder keeps only the time within the current turn. For example, 2,250 ms after
        // start it is 250, which gives a start angle of 0 (three o'clock), because the -90 puts
        // elapsed 0 at twelve o'clock.
        long elapsed = (SystemClock.uptimeMillis() - startTime) % TURN_MILLIS;
        float startAngle = elapsed * 360f / TURN_MILLIS - 90f;
        canvas.drawArc(arcBounds, 0f, 360f, false, rimPaint);
        canvas.drawArc(arcBounds, startAngle, ARC_SWEEP, false, barPaint);
        // The next frame is requested from here, so the animation lives in onDraw with no timer or
        // animator to stop.
        postInvalidateOnAnimation();
    }
}
