// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions, old with(Activity) API; not served
// by any registry here): asks Android for runtime permissions through a headless Fragment and
// reports the real result to an OnPermission. REQUEST_INSTALL_PACKAGES goes through the system
// "install unknown apps" screen.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private static final String FRAGMENT_TAG = "XXPermissions";

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!this.permissions.contains(p)) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    /** Asks again after an ordinary denial, until granted or denied for good. */
    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = deniedOf(activity, permissions);
        if (denied.isEmpty()) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.constant = constant;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Opens this app's page in the system settings, where permissions can be switched on. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        // Only REQUEST_INSTALL_PACKAGES gets special handling in this stub. Other special
        // permissions, such as SYSTEM_ALERT_WINDOW, go through the ordinary runtime check and
        // request. XXPermissions itself sends those to their own system settings screens.
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || context.getPackageManager().canRequestPackageInstalls();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Granted at install time before Android 6.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    /**
     * Headless fragment that makes the system request and receives its answer. Runtime permissions
     * are asked first, then the install-packages screen if that one is still missing.
     */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_RUNTIME = 0x5850;
        private static final int REQUEST_INSTALL = 0x5851;

        List<String> permissions = Collections.emptyList();
        boolean constant;
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (callback == null) {
                // Recreated by the system without a request to answer.
                finish();
                return;
            }
            requestMissing();
        }

        private void requestMissing() {
            List<String> runtime = new ArrayList<>();
            for (String p : deniedOf(getActivity(), permissions)) {
                if (!Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(p)) {
                    runtime.add(p);
                }
            }
            if (!runtime.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            } else {
                afterRuntime();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_RUNTIME) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (String p : perms) {
                if (!isGranted(getActivity(), p)) {
                    denied.add(p);
                }
            }
            // An empty answer means the request was interrupted; it counts as an ordinary denial.
            if (constant && !denied.isEmpty() && !isDeniedForGood(denied)) {
                requestPermissions(denied.toArray(new String[0]), REQUEST_RUNTIME);
                return;
            }
            afterRuntime();
        }

        private void afterRuntime() {
            if (permissions.contains(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                    && !isGranted(getActivity(), Manifest.permission.REQUEST_INSTALL_PACKAGES)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, REQUEST_INSTALL);
                return;
            }
            report();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_INSTALL) {
                report();
            }
        }

        private boolean isDeniedForGood(List<String> denied) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before Android 6 a missing permission can only be changed in the settings.
                return !denied.isEmpty();
            }
            for (String p : denied) {
                if (!Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(p)
                        && !shouldShowRequestPermissionRationale(p)) {
                    return true;
                }
            }
            return false;
        }

        private void report() {
            List<String> denied = deniedOf(getActivity(), permissions);
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(denied);
            boolean quick = isDeniedForGood(denied);
            OnPermission cb = callback;
            finish();
            if (denied.isEmpty()) {
                cb.hasPermission(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                cb.hasPermission(granted, false);
            }
            cb.noPermission(denied, quick);
        }

        private void finish() {
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
