/*
 * Signs a user in, either by phone number and password checked against the server or by handing
 * off to the WX app for authorization. The account fields are prefilled from the stored phone and
 * password. A successful password login stores the returned user and the typed password,
 * broadcasts the LOGIN action and closes. The WX path only sends the authorization request and
 * closes without waiting for a reply.
 */
package com.telritra.protecteyes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityLoginBinding;
import com.telritra.protecteyes.global.Constants;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.UserUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        binding.tvSkip.setOnClickListener(v -> finish());
        binding.btnLogin.setOnClickListener(v -> toLogin());
        // Register replaces this screen rather than stacking on top of it, because finish follows
        // the start.
        binding.btnRegister.setOnClickListener(v -> {
            startActivity(RegisterActivity.class);
            finish();
        });
        binding.tvWxLogin.setOnClickListener(v -> login2Wx());
        binding.tvFindPwd.setOnClickListener(v -> startActivity(ForgetPasswordActivity.class));

        // Prefills the phone and password that UserUtil stored after a previous successful login
        // or registration.
        binding.etAccount.setText(UserUtil.getPhone());
        binding.etPwd.setText(UserUtil.getPassword());
    }

    private void login2Wx() {
        // The API object lives in the shared Constants.WX.mWX_API field, so it is created and
        // registered only on first use and reused by later calls.
        if (Constants.WX.mWX_API == null) {
            // 在需要的地方 创建微信api
            Constants.WX.mWX_API = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
            // 将应用的appId注册到微信
            Constants.WX.mWX_API.registerApp("YOUR_WX_APP_ID");
        }

        // Without the WX app installed the request cannot go out, so the user gets a toast and the
        // screen stays open.
        if (!Constants.WX.mWX_API.isWXAppInstalled()) {
            ToastUtil.showToastShort(R.string.toast_no_wx_app);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "protect_eyes_wx_login";
        Constants.WX.mWX_API.sendReq(req);

        // The screen closes right after sending; this method does not wait for the authorization
        // result.
        finish();
    }

    /**
     * Validates the trimmed account and password, then posts a UserLogin request carrying the MD5
     * of the password rather than the plain text.
     */
    private void toLogin() {
        String account = binding.etAccount.getText().toString().trim();
        final String pwd = binding.etPwd.getText().toString().trim();
        if(TextUtils.isEmpty(account)) {
            ToastUtil.showToastShort(getString(R.string.msg_empty_account));
            return;
        }
        if(TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastShort(getString(R.string.msg_empty_pwd));
            return;
        }

        showProgressDialog();
        Map<String, String> data = new HashMap<>();
        data.put("action", "UserLogin");
        data.put("phone_no", account);
        data.put("password", BaseUtil.getMD5(pwd));
        Requester.getVMRequester().login(data).enqueue(new HttpHandler<UserInfoResp>(){
            @Override
            public void onFinish(boolean isSuccess, Call<UserInfoResp> call, Response<UserInfoResp> response) {
                super.onFinish(isSuccess, call, response);

                // The dialog is dismissed before the null check, so a missing body still clears
                // it; in that case nothing else happens and no toast is shown.
                dismissProgressDialog();
                if(response == null || response.body() == null) {
                    return;
                }

                if(isSuccess) {
                    UserUtil.saveUser(response.body());
                    // The plain password is kept locally, while only its MD5 went to the server,
                    // so initView can prefill it next time.
                    UserUtil.savePassword(pwd);

                    Intent intent =new Intent();
                    // Other components can react to this broadcast; RegisterActivity sends the
                    // same action after a successful registration.
                    intent.setAction("com.telritra.protecteyes.action.LOGIN");
                    sendBroadcast(intent);

                    finish();
                } else {
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppUtil.hideKeyBoard(this);
    }
}
