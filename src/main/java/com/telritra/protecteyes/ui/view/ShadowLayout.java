package com.telritra.protecteyes.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Card container for the sections of the Me page: a white rounded background lifted by the
 * platform elevation shadow. A background or elevation set in the layout is kept.
 */
public class ShadowLayout extends FrameLayout {
    private static final int CORNER_DP = 8;
    private static final int ELEVATION_DP = 3;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(CORNER_DP * density);
            setBackground(card);
        }
        if (getElevation() == 0f) {
            // The shadow follows the background's outline, so it has the same rounded corners.
            setElevation(ELEVATION_DP * density);
        }
    }
}
