/*
 * Converts pixels to sp and reports screen height, both from the application context's display
 * metrics, fetched on each call.
 */
package com.telritra.protecteyes.utils;

import android.util.DisplayMetrics;

import com.telritra.protecteyes.global.ProtectEyesApplication;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    private static DisplayMetrics getDisplayMetrics() {
        return ProtectEyesApplication.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Pixels to sp, rounded, with the current font scale.
     */
    public static int px2sp(float pxValue) {
        // The +0.5 rounds positive values: 27px at scaledDensity 2 is 13.5, giving 14.
        return (int) (pxValue / getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
