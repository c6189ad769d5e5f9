/*
 * Update check response; data.type selects no update, optional update or forced update, alongside
 * ver and url.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

public class UpdateResp extends BaseJsonRsp {
	public static class UpdateData {
		public String ver;
		public int type;// 更新状态: 0-无更新 1-更新 2-强制更新
		public String url;
	}
	
	public UpdateData data;
}
