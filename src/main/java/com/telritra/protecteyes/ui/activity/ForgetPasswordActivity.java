/*
 * Resets a password by phone. The user requests a code, which starts a 60-second countdown on the
 * request button, then submits the code and a new password typed twice. The server's reply to the
 * code request is kept together with the phone it was sent to. findPwd compares the MD5 of the
 * typed code with that reply on the device before it sends the MD5 of the new password. Each
 * request replaces the countdown timer, and onDestroy cancels it.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityForgetPasswordBinding;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.AuthCodeResp;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.BaseUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity<ActivityForgetPasswordBinding> {
    public static final int WAIT_TIME_DISMISS = 60 * 1000;

    private CountDownTimer timer;
    /**
     * Server data from the last successful code request; it is compared with the MD5 of the typed
     * code.
     */
    private String mAuthCode;
    // The phone the code in mAuthCode was sent to
    private String mAuthPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding.tvGetAuthCode.setOnClickListener(v -> getAuthCode());
        binding.btnFindPwd.setOnClickListener(v -> findPwd());
        binding.btnBack.setOnClickListener(v -> ForgetPasswordActivity.this.finish());
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        //校验电话邮箱
        String phone = binding.etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort(R.string.msg_empty_account);
            return;
        }

        // Stays disabled until the countdown ends, even if the request fails, so no second request
        // can be sent during it.
        binding.tvGetAuthCode.setEnabled(false);
        int authTime = 60;
        binding.tvGetAuthCode.setText(String.format(Locale.getDefault(), "%dS", authTime));


        // 60 * 1000 = 60000 ms, ticking once a second.
        refreshTimer(authTime * 1000);

        Map<String, String> map = new HashMap<>();
        map.put("action", "SendFindMSG");
        map.put("phone_no", binding.etAccount.getText().toString().trim());
        Requester.getVMRequester().getAuthCode(map)
                .enqueue(new HttpHandler<AuthCodeResp>() {
                    @Override
                    public void onFinish(boolean success, Call<AuthCodeResp> call, Response<AuthCodeResp> response) {
                        super.onFinish(success, call, response);
                        if (response == null || response.body() == null) {
                            return;
                        }
                        // Only a successful reply replaces the stored code and phone; a failed one
                        // keeps any earlier pair.
                        if (success) {
                            mAuthCode = response.body().data;
                            mAuthPhone = phone;
                        }
                        ToastUtil.showToastShort(response.body().msg);

                    }
                });
    }

    private void findPwd() {
        String account = binding.etAccount.getText().toString().trim();
        String authCode = binding.etAuthCode.getText().toString().trim();
        String pwd = binding.etPwd.getText().toString().trim();
        String pwdAgain = binding.etPwdAgain.getText().toString().trim();
        // Checks run in this order and stop at the first failure, each with its own toast:
        // account, code, password, length of at least 4, confirmation, match.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastShort(R.string.msg_empty_account);
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showToastShort(R.string.msg_empty_auth_code);
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastShort(R.string.msg_empty_pwd);
            return;
        }
        if (pwd.length() < 4) {
            ToastUtil.showToastShort(R.string.msg_limit_pwd);
            return;
        }

        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.showToastShort(R.string.msg_empty_pwd_again);
            return;
        }

        if (!pwd.equals(pwdAgain)) {
            ToastUtil.showToastShort(R.string.msg_different_password);
            return;
        }

        // Fails when no code has been received yet (mAuthCode is null) or when the account was
        // changed after the code was requested, for example a code sent to one number and the
        // account then edited to another.
        if (!BaseUtil.getMD5(authCode).equals(mAuthCode) || !account.equals(mAuthPhone)) {
            ToastUtil.showToastShort(R.string.msg_error_auth_code);
            return;
        }
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("action", "UserSetPassword");
        params.put("phone_no", account);
        // Only the hash of the new password goes to the server.
        params.put("password", BaseUtil.getMD5(pwd));
        Requester.getVMRequester().findPassword(params)
                .enqueue(new HttpHandler<BaseJsonRsp>() {
                    @Override
                    public void onFinish(boolean success, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                        super.onFinish(success, call, response);
                        dismissProgressDialog();
                        if(response!=null&&response.body()!=null){
                            ToastUtil.showToastShort(response.body().msg);
                            // The server's msg is shown first; the screen closes only on success.
                            if(success){
                                finish();
                            }
                        }
                    }
                });

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }


    /**
     * Cancels any running timer first, so only one countdown ever updates the button.
     */
    private void refreshTimer(int time) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down; for example 59400 ms shows "59S".
                binding.tvGetAuthCode.setText(String.format(Locale.getDefault(), "%dS", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // After the full time has passed, the button is enabled again and gets its normal
                // label back.
                binding.tvGetAuthCode.setEnabled(true);
                binding.tvGetAuthCode.setText(getString(R.string.get));
            }
        }.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops further ticks from updating the button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
