/*
 * Response whose only added field is a single string payload in data.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

public class AuthCodeResp extends BaseJsonRsp {
	public String data;
}
