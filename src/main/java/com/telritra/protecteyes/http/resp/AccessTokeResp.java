/*
 * Holds the openid, access and refresh tokens and scope from a token response; toString joins all
 * four into one line.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

public class AccessTokeResp extends BaseJsonRsp {
	public String openid;
	public String access_token;
	public String refresh_token;
	public String scope;
	
	@Override
	public String toString() {
		return "AccessTokeResp{openid='" + openid + "', access_token='"
				+ access_token + "', refresh_token='" + refresh_token
				+ "', scope='" + scope + "'}";
	}
}
