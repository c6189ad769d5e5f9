/*
 * Registers a new account by phone number: the user requests a verification code, then submits it
 * with a password entered twice. The server's reply to the code request is kept together with the
 * phone it was sent to. register compares the MD5 of the typed code and the current phone against
 * those before sending anything. A 60 second countdown locks the code button between requests, and
 * a successful registration is stored and broadcast the same way as a login.
 */
package com.telritra.protecteyes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityRegisterBinding;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.AuthCodeResp;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {
    /**
     * Countdown length in milliseconds for the code button; 60000 matches the 60 seconds shown
     * when the countdown starts.
     */
    public static final int WAIT_TIME_DISMISS = 60000;

    private CountDownTimer timer;
    /**
     * Set only by a successful code request; while it is null, every register attempt fails the
     * code check.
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
        binding.btnRegister.setOnClickListener(v -> register());
        binding.btnBack.setOnClickListener(v -> finish());
    }

    private void getAuthCode() {
        String phone = binding.etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort(R.string.msg_empty_account);
            return;
        }

        // The button is locked and the countdown starts before the request is sent, so it runs
        // even if the request fails.
        binding.tvGetAuthCode.setEnabled(false);
        binding.tvGetAuthCode.setText(String.format(Locale.getDefault(), "%dS", 60));
        refreshTimer(WAIT_TIME_DISMISS);

        Map<String, String> data = new HashMap<>();
        data.put("action", "SendRegMSG");
        data.put("phone_no", binding.etAccount.getText().toString().trim());
        Requester.getVMRequester().getAuthCode(data).enqueue(new HttpHandler<AuthCodeResp>(){
            @Override
            public void onFinish(boolean isSuccess, Call<AuthCodeResp> call, Response<AuthCodeResp> response) {
                super.onFinish(isSuccess, call, response);
                if(response == null || response.body() == null) {
                    return;
                }

                if(isSuccess) {
                    mAuthCode = response.body().data;
                    // The phone read at click time is stored with the code, so the code cannot be
                    // used after the number is edited.
                    mAuthPhone = phone;
                }

                // The server message is shown for success and failure alike.
                ToastUtil.showToastShort(response.body().msg);
            }
        });
    }

    private void register() {
        final String account = binding.etAccount.getText().toString().trim();
        String authCode = binding.etAuthCode.getText().toString().trim();
        final String pwd = binding.etPwd.getText().toString().trim();
        String pwdAgain = binding.etPwdAgain.getText().toString().trim();

        if(TextUtils.isEmpty(account)) {
            ToastUtil.showToastShort(R.string.msg_empty_account);
            return;
        }

        if(TextUtils.isEmpty(authCode)) {
            ToastUtil.showToastShort(R.string.msg_empty_auth_code);
            return;
        }

        if(TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastShort(R.string.msg_empty_pwd);
            return;
        }

        // Passwords shorter than 4 characters are rejected before the confirmation field is
        // checked.
        if(pwd.length() < 4) {
            ToastUtil.showToastShort(R.string.msg_limit_pwd);
            return;
        }

        if(TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.showToastShort(R.string.msg_empty_pwd_again);
            return;
        }

        if(!pwd.equals(pwdAgain)) {
            ToastUtil.showToastShort(R.string.msg_different_password);
            return;
        }

        // The stored code is compared in MD5 form, so the typed code is hashed first. Example: if
        // a code is sent to one number and the field is then changed to another, the phone check
        // fails even when the code is right.
        if(!(BaseUtil.getMD5(authCode).equals(mAuthCode)) || !account.equals(mAuthPhone)) {
            ToastUtil.showToastShort(R.string.msg_error_auth_code);
            return;
        }

        showProgressDialog();
        Map<String, String> data = new HashMap<>();
        data.put("action", "UserRegister");
        data.put("phone_no", account);
        data.put("password", BaseUtil.getMD5(pwd));
        Requester.getVMRequester().register(data).enqueue(new HttpHandler<UserInfoResp>(){
            @Override
            public void onFinish(boolean isSuccess, Call<UserInfoResp> call, Response<UserInfoResp> response) {
                super.onFinish(isSuccess, call, response);

                dismissProgressDialog();
                if(response == null || response.body() == null) {
                    return;
                }

                if(isSuccess) {
                    UserUtil.saveUser(response.body());
                    // The result is handled the same way as after a password login: the user and
                    // plain password are stored, then LOGIN is broadcast.
                    UserUtil.savePassword(pwd);

                    Intent intent = new Intent();
                    intent.setAction("com.telritra.protecteyes.action.LOGIN");
                    sendBroadcast(intent);

                    finish();
                } else {
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    private void refreshTimer(final int time) {
        // Any running timer is cancelled first, so two countdowns never write to the label at
        // once.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        // Ticks every 1000 ms and shows whole seconds left; integer division floors the value, so
        // 59,600 ms shows 59S.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvGetAuthCode.setText(String.format(Locale.getDefault(),
                        "%dS", (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button unlocks and shows its normal text again.
                binding.tvGetAuthCode.setEnabled(true);
                binding.tvGetAuthCode.setText(getString(R.string.get));
            }
        }.start();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here keeps later ticks from touching the views of a destroyed screen.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
