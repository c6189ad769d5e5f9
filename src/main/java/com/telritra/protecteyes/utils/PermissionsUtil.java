/*
 * Requests external-storage read and write permissions through XXPermissions and reports a full
 * grant to one listener kept in a static field. setRequestPermissionListener has to be called
 * before the grant result arrives, because the grant path calls that listener directly.
 */
package com.telritra.protecteyes.utils;

import android.Manifest;
import android.app.Activity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionsUtil {

    /**
     * One listener shared by every caller; each set replaces the previous one.
     */
    private static RequestPermissionSuccess requestPermissionSuccess;

    //The required runtime permissions
    public static final String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public interface RequestPermissionSuccess {
        boolean onRequestPermissionSuccess();
    }

    public static void requestPermission(final Activity activity) {
            XXPermissions.with(activity)
                    .constantRequest()
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            // A partial grant (all false) calls nothing, and the listener's
                            // boolean return value is ignored.
                            if (all) {
                                requestPermissionSuccess.onRequestPermissionSuccess();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // Other denials do nothing; only a permanent denial leads to the
                            // settings screen.
                            if (quick) {
                                //If you select Never Ask before, go to the Settings activity
                                XXPermissions.gotoPermissionSettings(activity);
                            }
                        }
                    });
    }

    public static void setRequestPermissionListener(RequestPermissionSuccess listener) {
        requestPermissionSuccess = listener;
    }

}
