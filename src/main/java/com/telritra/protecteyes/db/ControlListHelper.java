/*
 * Queries device rows of one control type from TsgDBHelper's default database. The rows can be
 * filtered by brand, unless the brand equals the app's localized "all" search string.
 */
package com.telritra.protecteyes.db;

import android.text.TextUtils;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.db.table.TableControlList;
import com.telritra.protecteyes.global.ProtectEyesApplication;

import java.util.List;

public class ControlListHelper {
    private static ControlListHelper mInstance = null;
    private static final String TAG = "ControlListHelper";
    public static ControlListHelper getInstance() {
        if (mInstance == null) {
            synchronized (ControlListHelper.class) {
                if (mInstance == null) {
                    mInstance = new ControlListHelper();
                }
            }
        }
        return mInstance;
    }

    public List<TableControlList> getControlListByType(int type, String brand){
        List<TableControlList> list;
        QueryBuilder<TableControlList> queryBuilder;
        // TextUtils.equals handles a null brand, which matches only if the resource string were
        // null. Any other non-matching brand, including null, takes the filtered branch.
        if (TextUtils.equals(brand,ProtectEyesApplication.getContext().getResources().getString(R.string.all_search))){
            // With no brand filter, rows are sorted by control_version descending and then by ID
            // descending.
            queryBuilder = new QueryBuilder<>(TableControlList.class)
                    .whereEquals("control_type", type)
                    .appendOrderDescBy("control_version")
                    .appendOrderDescBy("ID");
        }else {
            // With a brand filter, ties in control_version are sorted by ID ascending, unlike the
            // unfiltered branch.
            queryBuilder = new QueryBuilder<>(TableControlList.class)
                    .whereEquals("control_type",type)
                    .whereAppendAnd()
                    .whereEquals("brand_ch",brand)
                    .appendOrderDescBy("control_version")
                    .appendOrderAscBy("ID");
        }
        list = TsgDBHelper.getInstance().getDefaultDB().query(queryBuilder);
        if(list!=null&&list.size()>0){
            Log.i(TAG,"查询到指定类型"+type+"的设备数据："+list.size()+"条");
        }else {
            // A null result is logged as 0 rows.
            Log.i(TAG,"未查询到指定类型"+type+"的设备数据："+(list==null?0:list.size())+"条");
            // Empty results become null, just as in the other helpers.
            return null;
        }
        return list;
    }
}
