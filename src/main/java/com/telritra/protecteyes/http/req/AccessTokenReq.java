/*
 * Fields mirror getAccessToken's parameters; grant_type defaults to authorization_code.
 */
package com.telritra.protecteyes.http.req;

import com.telritra.protecteyes.http.base.BaseReq;

public class AccessTokenReq extends BaseReq{

	public String appId;
	public String secret;
	public String code;
	public String grant_type = "authorization_code";
}
