package com.telritra.protecteyes.db.table;

import com.litesuits.orm.LiteOrm;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.db.DBHelper;

import java.util.List;

/**
 * 已添加遥控器的本地存储(Database.db, remote_control表)
 */
public class TableRemoteControlHelper {
    private static TableRemoteControlHelper mInstance = null;

    public static TableRemoteControlHelper getInstance() {
        if (mInstance == null) {
            synchronized (TableRemoteControlHelper.class) {
                if (mInstance == null) {
                    mInstance = new TableRemoteControlHelper();
                }
            }
        }
        return mInstance;
    }

    private TableRemoteControlHelper() {
    }

    /**
     * Needs DBHelper.init to have run first.
     */
    private LiteOrm getDB() {
        return DBHelper.getInstance().getDefaultDb();
    }

    /**
     * 所有遥控器，按添加顺序
     */
    public List<TableRemoteControl> getRemoteControlData() {
        return getDB().query(TableRemoteControl.class);
    }

    /**
     * Inserts a new row; the new _id is written back into the object, so it can be updated or
     * deleted later.
     */
    public void saveRemoteControlData(TableRemoteControl remoteControl) {
        getDB().insert(remoteControl);
    }

    /**
     * Inserts every row, writing each new _id back as saveRemoteControlData does.
     */
    public void saveRemoteControlList(List<TableRemoteControl> remoteControls) {
        LiteOrm db = getDB();
        for (TableRemoteControl remoteControl : remoteControls) {
            db.insert(remoteControl);
        }
    }

    /**
     * 按_id更新
     */
    public void updateRemoteControlData(TableRemoteControl remoteControl) {
        getDB().update(remoteControl);
    }

    /**
     * 按_id删除
     */
    public void deleteRemoteControlData(TableRemoteControl remoteControl) {
        getDB().delete(remoteControl);
    }
}
