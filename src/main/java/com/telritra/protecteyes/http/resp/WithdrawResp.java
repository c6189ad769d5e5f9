/*
 * Withdrawal response whose data nests a whole UserInfoResp rather than plain fields.
 */
package com.telritra.protecteyes.http.resp;

import com.telritra.protecteyes.http.base.BaseJsonRsp;

public class WithdrawResp extends BaseJsonRsp {
	//成功时，展示的用户数据
	public UserInfoResp data;
}
