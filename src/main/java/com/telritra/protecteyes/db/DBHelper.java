/*
 * Manages a lazily created singleton that holds up to two LiteOrm databases: one at an SD-card
 * path from Config, and one under a bare file name. init creates each database once and picks one
 * of them as the default. init also records in preferences whether the SD-card database is used.
 * The getters return null until init has run, and again after destroy.
 */
package com.telritra.protecteyes.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.telritra.protecteyes.utils.PreferencesUtil;
import com.telritra.protecteyes.utils.SdCardUtil;

import java.io.File;

@SuppressWarnings("unused")
public class DBHelper {
    private static final String DB_NAME = "Database";
    private static final String DB_NAME_EXTENSION = ".db";
    private static final String DB_NAME_FULL = DB_NAME + DB_NAME_EXTENSION;
    private static final int DB_VERSION = 1;
    public static final String USE_SDCARD_DB = "use_sdcard_db";
    private static DBHelper instance;
    /**
     * Passed as the upgrade listener to both databases.
     */
    private SQLiteHelper.OnUpdateListener mOnUpdateListener = null;
    private LiteOrm defaultDB;
    private LiteOrm sdcardDB;
    private LiteOrm innerDB;

    private DBHelper() {
    }

    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the references, so the next init builds new LiteOrm instances. Nothing is closed
     * here.
     */
    public void destroy() {
        sdcardDB = null;
        defaultDB = null;
        innerDB = null;
    }

    public void init(Context context, Config config, boolean defaultInSdcard) {
        // Set up before the putBoolean calls below write the USE_SDCARD_DB flag.
        PreferencesUtil.init(context);

        // The SD-card database is created only once, and only when SdCardUtil.getDBDir returns a
        // directory. Its file path comes from config.getDbPathName().
        if (sdcardDB == null && SdCardUtil.getDBDir() != null) {//创建sd卡数据库
            DataBaseConfig cfg = new DataBaseConfig(context, config.getDbPathName());
            cfg.dbVersion = DB_VERSION;
            cfg.debugged = config.isDebug();
            cfg.onUpdateListener = mOnUpdateListener;
            sdcardDB = LiteOrm.newSingleInstance(cfg);
        }
        if (innerDB == null) {
            // Uses the bare name "Database.db", not a path from Config.
            DataBaseConfig cfg = new DataBaseConfig(context, DB_NAME_FULL);
            cfg.dbVersion = DB_VERSION;
            cfg.debugged = config.isDebug();
            cfg.onUpdateListener = mOnUpdateListener;
            innerDB = LiteOrm.newSingleInstance(cfg);
        }

        // Example: with defaultInSdcard true and the SD database present, the flag is true and the
        // SD database is the default. With defaultInSdcard false and the SD database present, the
        // inner database is the default and the flag is left unchanged. With no SD database, the
        // flag is false and the inner database is the default.
        if (defaultInSdcard && sdcardDB != null) {
            defaultDB = sdcardDB;
            PreferencesUtil.putBoolean(USE_SDCARD_DB, true);
        } else {
            if (sdcardDB == null) {
                PreferencesUtil.putBoolean(USE_SDCARD_DB, false);
            }
            defaultDB = innerDB;
        }
    }

    /**
     * Prefers the SD-card database whenever it exists.
     */
    public void init(Context context, Config config) {
        init(context, config, true);
    }

    public LiteOrm getInnerDb() {
        return innerDB;
    }

    public LiteOrm getSdcardDb() {
        return sdcardDB;
    }

    public LiteOrm getDefaultDb() {
        return defaultDB;
    }

    @SuppressWarnings("unused")
    public static class Config {
        private String dbPathName;
        private boolean debug;

        public Config(String dbPathName) {
            this.dbPathName = dbPathName;
        }

        public Config(String dbPathName, boolean debug) {
            this.dbPathName = dbPathName;
            this.debug = debug;
        }

        public Config() {
        }

        public String getDbPathName() {
            return dbPathName;
        }

        public void setDbPathName(String dbPathName) {
            this.dbPathName = dbPathName;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public static Config getDefault() {
            Config config = new Config();
            File dbFile = SdCardUtil.getDBDir();
            if (dbFile != null) {
                config.dbPathName = dbFile.getAbsolutePath() + File.separator + DB_NAME_FULL;
            }
            return config;
        }
    }
}
