/*
 * Response listing coin changes for a child; in each entry change_type gives the sign (-1 or +1)
 * and change_value the amount.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

import java.util.List;

public class WalletDetailsResp extends BaseJsonRsp {
	public static class DetailsData {
		public int baby_ID;
		public String name;
		public int new_value;
		public int change_type;// 离开时间<10mins 时为-1 减币 否则+1 加币
		public int change_value;// 币变化量
		public String change_reason;
		public String update_time;
	}

	public List<DetailsData> data;
}
