/*
 * Home page goods response holding two lists, enjoy_goods and recommend_goods, both built from the
 * GoodsInfo item type in GoodsListResp.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

import java.util.List;

public class HomeGoodsResp extends BaseJsonRsp {

    public static class Data {
        public List<GoodsListResp.GoodsData.GoodsInfo> enjoy_goods;
        public List<GoodsListResp.GoodsData.GoodsInfo> recommend_goods;
    }

    public Data data;
}
