/*
 * Provides one LiteOrm database named tsg_temp.db that the query helpers read. Creating the
 * singleton copies the database file into the SD-card database directory when it is not there yet.
 * init must then run before getDefaultDB returns anything but null.
 */
package com.telritra.protecteyes.db;

import android.content.Context;
import android.util.Log;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.utils.SdCardUtil;

import java.io.File;

public class TsgDBHelper {
    public static final String DB_NAME = "tsg_temp.db";

    private static final int DB_VERSION = 1;

    public static final String TAG = "TsgDBHelper";
    public static final String USE_SDCARD_DB = "use_sdcard_db";
    private static TsgDBHelper mInstance = null;
    private SQLiteHelper.OnUpdateListener mOnUpdateListener = null;
    private LiteOrm defaultDB;
    private LiteOrm sdcardDB;

    public TsgDBHelper() {
        // The copy is attempted only when isExist reports no file. isExist also reports no file
        // when there is no database directory.
        if (!isExist()){
            SdCardUtil.moveDbFile2Sdcard(ProtectEyesApplication.getContext(), DB_NAME);
        }else {
            Log.i(TAG,"本地已有遥控器数据库");
        }
    }


    public static TsgDBHelper getInstance() {
        if (mInstance == null) {
            synchronized (TsgDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new TsgDBHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * The database is created once, with debug logging forced on whatever the config says. The
     * default is set only when defaultInSdcard is true, and the public overload always passes
     * true.
     */
    private void init(Context context, Config config, boolean defaultInSdcard) {
        if (sdcardDB == null) {//创建数据库
            // The path comes from the caller's Config, which need not point at the directory that
            // isExist checks.
            DataBaseConfig cfg = new DataBaseConfig(context, config.getDbPathName());
            cfg.dbVersion = DB_VERSION;
            cfg.debugged = true;
            cfg.onUpdateListener = mOnUpdateListener;
            sdcardDB = LiteOrm.newSingleInstance(cfg);
        }
        if (defaultInSdcard && sdcardDB != null) {
            defaultDB = sdcardDB;
        }
    }

    public void init(Context context, Config config) {
        init(context, config, true);
    }

    public LiteOrm getDefaultDB() {
        return defaultDB;
    }

    /**
     * Clears only the default and keeps sdcardDB, so the next init reuses the same LiteOrm
     * instance as the default.
     */
    public void destroy() {
        defaultDB = null;
    }

    /**
     * 检测本地是否已经有遥控器的数据库文件
     * @return 本地是否有数据库
     */
    private boolean isExist() {
        File file = SdCardUtil.getDBDir();
        if (null != file) {
            // Builds the same directory-plus-name path that the constructor's copy targets, using
            // tsg_temp.db.
            File dbFile = new File(file.getAbsolutePath() + File.separator + DB_NAME);
            return dbFile.exists();
        }
        return false;
    }

}
