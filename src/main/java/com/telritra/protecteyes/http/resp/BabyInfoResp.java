/*
 * Response wrapping a list of child records under data.babys, reusing UserInfoResp.BabyInfo so
 * both responses share one parcelable type.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

import java.util.List;

public class BabyInfoResp extends BaseJsonRsp {

	public static class BabyData {
		public List<UserInfoResp.BabyInfo> babys;
	}
	
	public BabyData data;
}
