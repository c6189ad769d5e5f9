/*
 * Receives the WeChat login callback, turns its authorization code into an access token, then logs
 * in to the app's own server with that token. onCreate makes sure the shared API object exists and
 * hands it the intent, which calls onReq or onResp. onResp starts getAccessToken, whose callback
 * starts loginWx. On success the user is stored and a login broadcast is sent. Every failure path
 * finishes the activity, so it never stays on screen waiting.
 */
package com.telritra.protecteyes.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telritra.protecteyes.global.Constants;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.req.AccessTokenReq;
import com.telritra.protecteyes.http.resp.AccessTokeResp;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.UserUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 接收微信登录授权的结果（LoginActivity 发出的 SendAuth.Req）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Constants.WX.mWX_API == null) {
            // 微信重新拉起本进程时 api 还未创建
            Constants.WX.mWX_API = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            Constants.WX.mWX_API.registerApp("YOUR_WX_APP_ID");
        }
        // handleIntent returns false when the intent is not a WeChat callback. There is then
        // nothing to wait for, so the activity closes.
        if (!Constants.WX.mWX_API.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests started by WeChat are not handled here; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful SendAuth response carries a code. Cancels, denials and other response
        // types end here.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK || !(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        getAccessToken(((SendAuth.Resp) baseResp).code);
    }

    private void getAccessToken(String code) {
        AccessTokenReq req = new AccessTokenReq();
        req.appId = "YOUR_WX_APP_ID";
        req.secret = "YOUR_WX_APP_SECRET";
        req.code = code;
        // The token request runs asynchronously. The activity stays open until onFinish picks the
        // next step.
        Requester.getWxRequester().getAccessToken(req.appId, req.secret, req.code, req.grant_type).enqueue(new HttpHandler<AccessTokeResp>() {
            @Override
            public void onFinish(boolean isSuccess, Call<AccessTokeResp> call, Response<AccessTokeResp> response) {
                super.onFinish(isSuccess, call, response);

                // 微信出错时只返回 errcode/errmsg，code 仍为 0，所以看 openid
                if (isSuccess && response.body().openid != null) {
                    loginWx(response.body());
                } else {
                    finish();
                }
            }
        });
    }

    private void loginWx(AccessTokeResp token) {
        Map<String, String> data = new HashMap<>();
        data.put("action", "UserLoginWx");
        data.put("openid", token.openid);
        data.put("access_token", token.access_token);
        Requester.getVMRequester().loginWx(data).enqueue(new HttpHandler<UserInfoResp>() {
            @Override
            public void onFinish(boolean isSuccess, Call<UserInfoResp> call, Response<UserInfoResp> response) {
                super.onFinish(isSuccess, call, response);

                if (isSuccess) {
                    // The user is saved only after the app server accepts the WeChat login. A
                    // refusal leaves the stored user as it was.
                    UserUtil.saveUser(response.body());
                    // A WeChat account has no password; drop the one a phone user left for the login screen.
                    UserUtil.savePassword("");

                    Intent intent = new Intent();
                    intent.setAction("com.telritra.protecteyes.action.LOGIN");
                    // Screens listening for this action can react to the new login. finish below
                    // closes this activity whatever the outcome.
                    sendBroadcast(intent);
                } else if (response != null && response.body() != null) {
                    // On a failure with a body, the server's msg is shown. A failure with no
                    // response shows nothing.
                    ToastUtil.showToastShort(response.body().msg);
                }
                finish();
            }
        });
    }
}
