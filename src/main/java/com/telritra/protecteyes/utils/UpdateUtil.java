/*
 * Asks a server whether a newer app build or content database exists, then downloads and applies
 * it. A type 1 reply leads through a queued confirm dialog and a storage permission check to an
 * APK download and a signature-checked install. A type 2 reply downloads a database to a temp
 * file, renames it into place and announces it by broadcast. One lazily created instance holds the
 * activity, URL, dialog views and progress shared by these steps. The static downloadId lets each
 * new download pause the previous one.
 */
package com.telritra.protecteyes.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.UpdateResp;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.DownloadCircleProgressView;
import com.telritra.protecteyes.ui.view.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateUtil {
    /**
     * The APK lives in the external apks folder; the database and its temp download live in the
     * app files folder.
     */
    private static final String APK_NAME = "ProtectEyes.apk";
    private static final String DB_NAME = "tsg_temp.db";
    /**
     * Database downloads land under this name first, so the live file is replaced only after a
     * complete download.
     */
    private static final String DB_TEMP_NAME = "tsg_temp_1.db";
    private static final long MIN_CHECK_INTERVAL = 1000 * 60 * 30; //POLL interval, 30 minutes

    /**
     * Set by every checkUpdate call and used later for dialogs, permission requests and
     * installing, so it always refers to the latest caller.
     */
    private Activity mActivity;
    /**
     * Written by the download callback and read by the UI job queued right after it.
     */
    private int mProgress;
    private Button mBtnUpdateNow;
    /**
     * Id of the latest download of either kind; APK and database downloads share it, so starting
     * one pauses whichever was started last.
     */
    public static int downloadId;
    /**
     * URL from the last type 1 reply; showUpdateDialog stops while it is empty.
     */
    private String mUpdateUrl;
    /**
     * Version from the type 2 reply, stored as current only after the rename succeeds.
     */
    private int mNewDbVersion;

    private Dialog mUpdateDialog;

    private DownloadCircleProgressView mDownloadCircleProgressView;

    private static UpdateUtil mInstance;

    /**
     * Double-checked creation under the class lock, so concurrent first calls still build a single
     * instance.
     */
    public static UpdateUtil getInstance() {
        if (null == mInstance) {
            synchronized(UpdateUtil.class) {
                if (null == mInstance) {
                    mInstance = new UpdateUtil();
                }
            }
        }

        return mInstance;
    }

    public void checkUpdate(final Activity activity) {
        mActivity = activity;

        // The installed version code and the stored database version let the server choose what to
        // offer; mobile_type 0 and welcome_img are fixed values.
        Map<String, Object> param = new HashMap<>();
        param.put("action", "GetUpdate");
        param.put("user_ID", UserUtil.getUid());
        param.put("mobile_type", 0);
        param.put("app_ver", ApkUtil.getVersionCode(activity));
        param.put("db_ver", AppUtil.getTsgDbVersion()); //Database in phone
        param.put("welcome_img", "guider.png");
        Requester.getVMRequester().checkUpdate(param).enqueue(new HttpHandler<UpdateResp>() {

            @Override
            public void onFinish(boolean success, Call<UpdateResp> call, Response<UpdateResp> resp) {
                // After super runs, a missing response, body or data ends the callback with no
                // update.
                super.onFinish(success, call, resp);
                if (null == resp || null == resp.body()
                        || null == resp.body().data) {
                    return;
                }

                int ver;
                try {
                    // ver arrives as a string: "12" parses to 12, while a value like "v12" ends
                    // the callback.
                    ver = Integer.parseInt(resp.body().data.ver);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                int type = resp.body().data.type;
                switch (type) {
                    // Type 1 is an app update: only a ver above the installed version code, e.g.
                    // 12 against 11, stores the URL and queues the dialog.
                    case 1:
                        try {
                            if (ver > ApkUtil.getVersionCode(ProtectEyesApplication.getContext())) {
                                mUpdateUrl = resp.body().data.url;
                                toUpdateVersion();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // Type 2 is a database update; an equal or older version, e.g. 5 against
                        // stored 5, stops here.
                        if (ver <= AppUtil.getTsgDbVersion()) {
                            return;
                        }

                        // Without the stored permission flag the database download is skipped, and
                        // no permission request is made on this path.
                        if (!AppUtil.isGetPermission()) {
                            return;
                        }
                    
                        mNewDbVersion = ver;
                        PreferencesUtil.putLong("check_update_timestamp", System.currentTimeMillis());
                        FileDownloader.getImpl().pause(downloadId);
                        // The download is written to the temp database file; the completed
                        // callback does the swap.
                        downloadId = createDownloadTask(2, resp.body().data.url).start();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private static long getLastCheckTimestamp() {
        // Returns the time stored when a download starts, or 0 if none was ever stored.
        return PreferencesUtil.getLong("check_update_timestamp", 0);
    }

    /**
     * Go to update
     */
    private void toUpdateVersion() {
                downloadEvent();
    }

    private void downloadEvent() {
        // The old APK is removed first, so a file from an earlier download is gone before a new
        // one is fetched.
        deleteApk();
        // showUpdateDialog is queued through SchedulerManager, the same queue that carries the
        // progress and error UI updates.
        SchedulerManager.getScheduler().addJob(0, () -> showUpdateDialog());
    }

    /**
     * Is external storage r/w operation allowed
     */
    public boolean checkPermissions() {
        // Returns true only when both storage permissions are already held. Every other path
        // starts an asynchronous prompt and returns false, so the caller stops and the dialog can
        // appear only on a later checkUpdate.
        if (EasyPermissions.hasPermissions(mActivity, PermissionsUtil.permissions)) {
            return true;
        }

        // While "first_in_main" is true (its default), a reason dialog comes before the system
        // request; otherwise the request or toast follows at once.
        if (PreferencesUtil.getBoolean("first_in_main", true)) {
            //Pop up the reason, if user permits, then requests permissions
            DialogUtil.showReqPermissionReasonsDialog(mActivity, result -> {
                if (null != result && result) {
                    // A stored "PermissionsDenied" flag swaps the request for a failure toast;
                    // request code 110 marks the result in the activity's permission callback.
                    if (PreferencesUtil.getBoolean("PermissionsDenied", false)) {
                        ToastUtil.showToastShort(R.string.toast_failed_get_permission);
                    } else {
                        EasyPermissions.requestPermissions(mActivity, mActivity.getString(R.string.permission_tips),
                                110, PermissionsUtil.permissions);
                    }
                }
            });
        } else {
            if (PreferencesUtil.getBoolean("PermissionsDenied", false)) {
                ToastUtil.showToastShort(R.string.toast_failed_get_permission);
            } else {
                EasyPermissions.requestPermissions(mActivity, mActivity.getString(R.string.permission_tips),
                        110, PermissionsUtil.permissions);
            }
        }

        return false;
    }

    /**
     * Show update dialog
     */
    private void showUpdateDialog() {
        if (!checkPermissions()) {
            return;
        }
        if (TextUtils.isEmpty(mUpdateUrl)) {
            Log.e("UpdateUtil", "mUpdateUrl is empty.");
            return;
        }
        //Show a confirmation dialog
        mUpdateDialog = DialogUtil.showConfirmUpdateAppDialog(mActivity, rootView -> {
            if (null == rootView) {
                return;
            }
            mDownloadCircleProgressView = rootView.findViewById(R.id.progressBar);
            mBtnUpdateNow = rootView.findViewById(R.id.btnUpdate);

            // Any running download, APK or database, is paused before downloadId is overwritten.
            FileDownloader.getImpl().pause(downloadId);

            PreferencesUtil.putLong("check_update_timestamp", System.currentTimeMillis());
            downloadId = createDownloadTask(1, mUpdateUrl).start();
        });
    }

    /**
     * Display uninstallable permission dialog and will jump to the settings.
     */
    private void showNoInstallPermissionDialog() {
        DialogUtil.showInstallMsgDialog(mActivity, result -> {
            // Only result 2 leads to the install permission request; any other result leaves the
            // APK uninstalled.
            if (result == 2) {
                requestInstallPermission();
            }
        });
    }

    private void requestInstallPermission() {
        // Asks for the install-unknown-apps permission. A full grant installs at once, a permanent
        // denial opens the settings screen, and any other denial only shows a toast.
        XXPermissions.with(mActivity)
            .constantRequest()
            .permission("android.permission.REQUEST_INSTALL_PACKAGES")
            .request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    if (all) {
                        installApk();
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    if (quick) {
                        ToastUtil.showToastShort(mActivity.getString(R.string.permission_denied_tips));
                        //If in Never allow, then go to the Settings activity
                        XXPermissions.gotoPermissionSettings(mActivity);
                    } else {
                        ToastUtil.showToastShort(mActivity.getString(R.string.permission_failed));
                    }
                }
            });
    }

    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        // canRequestPackageInstalls needs API 26, so this is reached only from the Android O
        // branch of doInstall.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    private static String getApkPath() {
        File apkDir = SdCardUtil.getApkDir();
        // An empty string comes back when the external apks folder cannot be had, e.g. when no
        // root is found.
        return (null != apkDir) ? apkDir.getAbsolutePath() + File.separator + APK_NAME : "";
    }

    private static String getDBPath(String fileName) {
        File dbDir = SdCardUtil.getDBDir();
        // Same as getApkPath but in the app files folder, e.g. <filesDir>/tsg_temp_1.db.
        return (null != dbDir) ? dbDir.getAbsolutePath() + File.separator + fileName : "";
    }

    private BaseDownloadTask createDownloadTask(int type, String url) {
        // Type 1 writes the APK and any other type writes the temp database; false in setPath
        // marks the path as a file, not a folder.
        return FileDownloader.getImpl()
                .create(url)
                .setPath(type == 1 ? getApkPath() : getDBPath(DB_TEMP_NAME), false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        Log.e("download:", soFarBytes + "-" + totalBytes);
                        if (type != 1) {
                            return;
                        }
                        // Float division avoids truncation to 0: 512000 of 2048000 bytes gives 25,
                        // and the UI caps the value at 100.
                        mProgress = (int) (((float) soFarBytes / totalBytes) * 100);
                        SchedulerManager.getScheduler().addJob(0, () -> {
                            if (null != mUpdateDialog) {
                                if (mDownloadCircleProgressView != null) {
                                    mDownloadCircleProgressView.setProgress(Math.min(mProgress, 100));
                                } else {
                                    mUpdateDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // The network toast shows for either type when no network is available.
                        if (!AppUtil.isNetworkAvailable()) {
                            SchedulerManager.getScheduler().addJob(0, () -> {
                                ToastUtil.showToastLong(R.string.net_error);
                            });
                        }
                        if (type != 1) {
                            return;
                        }

                        // For the APK, the progress ring is hidden and the button comes back with
                        // the failure text, using the views bound in showUpdateDialog.
                        SchedulerManager.getScheduler().addJob(0, () -> {
                            mDownloadCircleProgressView.setVisibility(View.GONE);

                            if (null != mUpdateDialog && null != mBtnUpdateNow) {
                                mBtnUpdateNow.setVisibility(View.VISIBLE);
                                mBtnUpdateNow.setText(mActivity.getString(R.string.download_failed));
                            }
                        });
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // An APK completion closes the dialog if it is still showing, then hands
                        // over to doInstall.
                        if (type == 1) {
                            if (mUpdateDialog.isShowing()) {
                                mUpdateDialog.dismiss();
                            }
                            doInstall();
                        } else if (type == 2){
                            File outFile = null;
                            File inFile = null;
                            try {
                                // Delete old database file
                                deleteDbFile();

                                // An existing target after deleteDbFile means the delete failed;
                                // the method then returns, leaving the temp file and the stored
                                // version unchanged.
                                inFile = new File(getDBPath(DB_TEMP_NAME));
                                outFile = new File(getDBPath(DB_NAME));
                                if (outFile.exists()) {
                                    Log.d("updateUtil", "文件已存在");
                                    return;
                                }
                                // The version is stored and the DB_UPDATED broadcast sent only
                                // when the rename succeeds, so a failed swap keeps the old version
                                // and a later check offers the update again.
                                if (inFile.renameTo(outFile)) {
                                    Log.e("updateUtil", "db重命名文件成功.");
                                    // Set db new version
                                    AppUtil.setTsgDbVersion(mNewDbVersion);
                                    // Send update broadcast
                                    Intent intent = new Intent();
                                    intent.setAction("com.telritra.protecteyes.action.DB_UPDATED");
                                    ProtectEyesApplication.getContext().sendBroadcast(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });
    }

    /**
     * Install update
     */
    private void doInstall() {
        // From Android O the user must allow installs from this app; without that, a dialog leads
        // to the permission request. Below O the install starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isHasInstallPermissionWithO(mActivity)) {
                showNoInstallPermissionDialog();
            } else {
                installApk();
            }
        } else {
            installApk();
        }
    }

    private void installApk() {
        String path = getApkPath();
        File file = new File(path);
        // The file must exist and carry this app's package name and signing set; anything else is
        // deleted and never opened.
        if (!file.isFile() || !isSignedLikeInstalledApp(file)) {
            Log.e("UpdateUtil", "downloaded apk does not match the installed app.");
            file.delete();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a FileProvider content URI, with authority package name +
            // ".fileProvider", stands in for the file URI, and the read grant lets the installer
            // open it.
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Android Build version 7.0
            Uri apkUri = FileProvider.getUriForFile(mActivity,
                    mActivity.getPackageName() + ".fileProvider", file);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        List<ResolveInfo> resolveInfos = mActivity.getPackageManager().queryIntentActivities(install, 0);
        // The intent starts only if some activity can handle it; otherwise nothing happens.
        if (resolveInfos.size() > 0) {
            mActivity.startActivity(install);
        }
    }

    private boolean isSignedLikeInstalledApp(File file) {
        try {
            PackageManager pm = mActivity.getPackageManager();
            // A missing or unreadable archive, another package name or an empty signature list
            // counts as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !mActivity.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order does not matter, e.g. {A,B} equals {B,A}; a missing
            // installed package also gives false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Delete download apk
     */
    private static void deleteApk() {
        try {
            File apkDir = SdCardUtil.getApkDir();
            if (null != apkDir) {
                // Only files named APK_NAME are deleted, and errors, including a null listing, are
                // swallowed.
                for(File file :apkDir.listFiles()){
                    if(file.isFile() && APK_NAME.equals(file.getName())){
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delete download db file
     */
    private static void deleteDbFile() {
        try {
            File dbDir = SdCardUtil.getDBDir();
            if (null != dbDir) {
                for(File file :dbDir.listFiles()){
                    if(file.isFile() && DB_NAME.equals(file.getName())){
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
