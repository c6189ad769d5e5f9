/*
 * Response carrying one goods record in data, with its id, name, image URL, integer price, admire
 * count and description text.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

/**
 * 商品列表
 */
public class CSGoodsListResp extends BaseJsonRsp {
    public static class Data {
        public int resId;
        public String goodsName;
        public String imgUrl;
        public int price;
        public int admire;
        public String descriptionMsg;
    }

    public Data data;
}
