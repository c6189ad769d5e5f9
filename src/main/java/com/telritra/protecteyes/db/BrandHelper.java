/*
 * Reads the brand rows for one control type from TsgDBHelper's default database, through a single
 * lazily created instance.
 */
package com.telritra.protecteyes.db;

import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.telritra.protecteyes.db.table.TableBrandList;

import java.util.List;

public class BrandHelper {
    private static BrandHelper mInstance = null;
    private static final String TAG = "BrandHelper";

    public static BrandHelper getInstance() {
        if (mInstance == null) {
            // The lock is on ControlListHelper.class, the same monitor that the other helpers'
            // getInstance methods use.
            synchronized (ControlListHelper.class) {
                if (mInstance == null) {
                    mInstance = new BrandHelper();
                }
            }
        }
        return mInstance;
    }

    public List<TableBrandList> getBrandListByType(int type){
        List<TableBrandList> list;
        // Rows are sorted by note descending, and rows with equal note are sorted by brand_ch
        // ascending.
        QueryBuilder<TableBrandList> queryBuilder = new QueryBuilder<>(TableBrandList.class)
                .whereEquals("control_type", type)
                .appendOrderDescBy("note")
                .appendOrderAscBy("brand_ch");
        // getDefaultDB stays null until TsgDBHelper.init has run.
        list = TsgDBHelper.getInstance().getDefaultDB().query(queryBuilder);
        // An empty result is returned as null, not as an empty list, so callers must check for
        // null.
        if(list!=null&&list.size()>0){
            Log.i(TAG,"查询到指定类型"+type+"的品牌数据："+list.size()+"条");
        }else {
            Log.i(TAG,"未查询到指定类型"+type+"的品牌数据");
            return null;
        }
        return list;
    }
}
