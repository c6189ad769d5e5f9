// Stand-in for LiteOrm's com.litesuits.orm.db.DataBaseConfig (LiteOrm is not served by any registry
// here): which database file LiteOrm.newSingleInstance opens, and how.
package com.litesuits.orm.db;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.db.assit.SQLiteHelper;

public class DataBaseConfig {
    public static final String DEFAULT_DB_NAME = "liteorm.db";

    public Context context;
    /**
     * A bare file name lands in the app's databases directory; an absolute path is used as is
     * (Context.getDatabasePath resolves both).
     */
    public String dbName = DEFAULT_DB_NAME;
    public int dbVersion = 1;
    /** Logs every SQL statement when true. */
    public boolean debugged;
    public SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }
    }
}
