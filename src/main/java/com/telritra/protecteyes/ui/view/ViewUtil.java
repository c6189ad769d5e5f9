/*
 * Switches a window's system bars between sticky immersive mode and the default state; both
 * methods ignore a null decor view.
 */
package com.telritra.protecteyes.ui.view;

import android.view.View;

public class ViewUtil {


    public static void hideNavigation(View decorView) {
        if (null == decorView) return;
        int uiOps = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 全屏模式
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOps);
    }

    public static void showNavigation(View decorView) {
        if (null == decorView) return;
        // Zero clears every flag that hideNavigation set, so the bars show again and layout is
        // normal.
        decorView.setSystemUiVisibility(0);
    }
}
