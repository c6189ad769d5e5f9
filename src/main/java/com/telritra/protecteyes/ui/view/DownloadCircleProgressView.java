/*
 * Draws a download percentage as a grey ring, a coloured arc over it and a centred label.
 * setProgress clamps and stores the value and asks for a redraw. onSizeChanged fits the ring into
 * the padded area whenever the size changes, and onDraw reads both. Stroke and text sizes are dp
 * and sp constants scaled by the display, so the stroke is 4 dp and the label 14 sp on any screen.
 */
package com.telritra.protecteyes.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telritra.protecteyes.R;

/**
 * Download progress as a ring filled clockwise from the top, with the percentage in the middle.
 */
public class DownloadCircleProgressView extends View {
    /**
     * Preferred size when the parent leaves the choice open; resolveSize lets an exact or smaller
     * limit win.
     */
    private static final int DEFAULT_SIZE_DP = 60;
    private static final int STROKE_DP = 4;
    private static final int TEXT_SP = 14;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress;

    public DownloadCircleProgressView(Context context) {
        this(context, null);
    }

    public DownloadCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.color_FF5D73);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(STROKE_DP * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.color_D2D3DA));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(STROKE_DP * density);
        progressPaint.setColor(color);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text is scaled by scaledDensity, which follows the user's font size setting, while
        // the stroke is scaled by plain density.
        textPaint.setTextSize(TEXT_SP * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param progress percent done; values outside 0-100 are clamped
     */
    public void setProgress(int progress) {
        // For example, 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 3 this asks for 180 px in each direction.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // Taking one stroke width off leaves half a stroke of room on each side. For example, a
        // 180 px square at density 3 has a 12 px stroke, giving a diameter of 168 and a left edge
        // at 6.
        float diameter = Math.min(width, height) - progressPaint.getStrokeWidth();
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        ringBounds.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(ringBounds, 0f, 360f, false, trackPaint);
        if (progress > 0) {
            // -90 degrees is twelve o'clock and each percent sweeps 3.6 degrees, so 25 ends at
            // three o'clock and 100 closes the ring.
            canvas.drawArc(ringBounds, -90f, progress * 3.6f, false, progressPaint);
        }
        // Centres the text vertically on the ring's middle, not on its baseline.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so half their sum is the distance from the
        // baseline to the middle of the text.
        float baseline = ringBounds.centerY() - (fm.ascent + fm.descent) / 2f;
        // The label is drawn even at 0%, when only the grey track shows.
        canvas.drawText(progress + "%", ringBounds.centerX(), baseline, textPaint);
    }
}
