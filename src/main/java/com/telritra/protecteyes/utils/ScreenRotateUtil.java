/*
 * Sets the activity's requested orientation from the stored rotate flag. A value of 1 selects
 * upside-down portrait, or free sensor rotation when the device model string contains the checked
 * substring. Any other value lets the sensor pick either portrait direction.
 */
package com.telritra.protecteyes.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

public class ScreenRotateUtil {

    public static void checkRotateScreen(Activity activity) {
        if (AppUtil.getRotateScreenFlag() == 1) {
            if (Build.MODEL.contains("vivo")) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

}
