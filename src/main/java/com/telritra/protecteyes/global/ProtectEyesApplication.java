package com.telritra.protecteyes.global;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.db.Config;
import com.telritra.protecteyes.db.DBHelper;
import com.telritra.protecteyes.db.TsgDBHelper;
import com.telritra.protecteyes.image.ImageHelper;
import com.telritra.protecteyes.utils.SdCardUtil;

import java.io.File;

public class ProtectEyesApplication extends Application {
    private static Context mContext;

    /**
     * The application context, set first thing in onCreate, so it is there before any Activity.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        // User database (Database.db); this also initialises PreferencesUtil.
        DBHelper.getInstance().init(this, DBHelper.Config.getDefault());
        // IR code database: getInstance copies the asset to the DB directory when it is missing,
        // and init must open that copy, not the Database.db that Config.getDefault names.
        String tsgDbPath = SdCardUtil.getDBDir().getAbsolutePath() + File.separator + TsgDBHelper.DB_NAME;
        TsgDBHelper.getInstance().init(this, new Config(tsgDbPath));
        ImageHelper.getInstance().init(this);
        FileDownloader.setup(this);
    }

    /**
     * 获取权限后的初始化：开启蓝牙
     */
    public static void doAfterGetPermission() {
        BleConnectHelper.getInstance().initBLE();
    }
}
