/*
 * Paged goods response: GoodsData carries the paging counters beside the goods list, and GoodsInfo
 * is the item type that HomeGoodsResp also reuses for its two lists.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

import java.util.List;

public class GoodsListResp extends BaseJsonRsp {
	public static class GoodsData {
		public int cur_page;
		public int page_count;
		public int max_page;
		public int max_count;

		public static class GoodsInfo {
			public String num_iid;// 商品id
			public String show_title;// 标题
			public String detail_url;// 拼接字段，用于拼接详情页地址
			public String pic_url;
			public String coin_text;
			public int good_type;
			public int is_enjoy;
			public int price;
		}
		public List<GoodsInfo> goods;
	}

	public GoodsData data;
}
