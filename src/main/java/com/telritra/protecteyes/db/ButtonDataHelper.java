/*
 * Looks up button rows in TsgDBHelper's default database by define_ID, either one row at a given
 * order_ID or all rows sorted by order_ID. Both methods return null when nothing matches.
 */
package com.telritra.protecteyes.db;

import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.telritra.protecteyes.db.table.TableButtonData;

import java.util.List;

public class ButtonDataHelper {
    private static ButtonDataHelper mInstance = null;
    /**
     * Log lines from this class appear under the tag "BrandHelper".
     */
    private static final String TAG = "BrandHelper";

    public static ButtonDataHelper getInstance() {
        if (mInstance == null) {
            // Synchronizes on ControlListHelper.class, which is shared with the other helper
            // singletons.
            synchronized (ControlListHelper.class) {
                if (mInstance == null) {
                    mInstance = new ButtonDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Filters on both define_ID and order_ID. If several rows match, only the first one returned
     * is kept; if none match, the result is null.
     */
    public TableButtonData getButtonDataList(String define_id, int order_id) {
        List<TableButtonData> list;
        QueryBuilder<TableButtonData> queryBuilder = new QueryBuilder<>(TableButtonData.class)
                .whereEquals("define_ID", define_id)
                .whereAppendAnd()
                .whereEquals("order_ID", order_id)
                .orderBy("order_ID");
        list = TsgDBHelper.getInstance().getDefaultDB().query(queryBuilder);
        if (list != null && list.size() > 0) {
            Log.d(TAG, "查找到指定define_id=" + define_id + "，order_id=" + order_id + "的按钮数据" + list.size() + "条");
            return list.get(0);
        } else {
            // This message gives only define_id, even though order_ID also filtered the query.
            Log.d(TAG, "未查找到指定define_id=" + define_id + "的按钮数据");
            return null;
        }
    }

    /**
     * Returns every button of one define_id, sorted by order_ID with SQL's default ascending
     * order, or null when there are none.
     */
    public List<TableButtonData> getButtonDataList(String define_id) {
        List<TableButtonData> list;
        QueryBuilder<TableButtonData> queryBuilder = new QueryBuilder<>(TableButtonData.class)
                .whereEquals("define_ID", define_id)
                .orderBy("order_ID");
        list = TsgDBHelper.getInstance().getDefaultDB().query(queryBuilder);
        if (list != null && list.size() > 0) {
            Log.d(TAG, "查找到指定define_id=" + define_id + "的按钮数据" + list.size() + "条");
            return list;
        } else {
            Log.d(TAG, "未查找到指定define_id=" + define_id + "的按钮数据");
            return null;
        }
    }
}
