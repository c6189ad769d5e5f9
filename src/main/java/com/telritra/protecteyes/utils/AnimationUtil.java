/*
 * Builds two-second alpha fades and plays one on a view, telling an optional callback when it
 * ends. getAlphaAnimationIn fades from opaque to transparent and getAlphaAnimationOut from
 * transparent to opaque, and both slow down toward the end.
 */
package com.telritra.protecteyes.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.telritra.protecteyes.ui.CallBackResult;

public class AnimationUtil {

    public static Animation getAlphaAnimationIn() {
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.setDuration(2000);
        return alphaAnim;
    }

    public static Animation getAlphaAnimationOut() {
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.setDuration(2000);
        return alphaAnim;
    }


    /**
     * Plays the opaque-to-transparent fade on block. Each call makes a new Animation and a new
     * listener, so calls never share one.
     */
    public static void startAnimIn2Out(View block, final CallBackResult<Boolean> callback) {
        Animation alphaIn = getAlphaAnimationIn();
        block.startAnimation(alphaIn);
        alphaIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback may be null; when it is given, it always gets true once the fade
                // ends, because there is no failure path.
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
