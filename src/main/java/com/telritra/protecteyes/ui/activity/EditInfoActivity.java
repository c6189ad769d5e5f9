/*
 * Profile edit form for the signed-in user. Fields are filled from UserUtil, the title bar's right
 * button sends the edited values to the server, and on success the values are saved to preferences
 * and the screen closes. The phone field is locked when a phone number is already stored. The
 * password row is hidden when no password is stored, and that also skips the length check. A
 * progress dialog stays up for the whole request.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityEditInfoBinding;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.PreferencesUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class EditInfoActivity extends BaseActivity<ActivityEditInfoBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding.titleView.setTitle(R.string.edit_user_info);
        binding.titleView.setTvRightVisible(View.VISIBLE);
        binding.titleView.setBackListener(this::finish);
        binding.titleView.setRightOnclick(this::uploadNewInfo);
        binding.etTbName.setText(UserUtil.getTaoBaoName());
        // An existing phone number is shown but cannot be changed.
        if (!TextUtils.isEmpty(UserUtil.getPhone())) {
            binding.etPhone.setEnabled(false);
            binding.etPhone.setText(UserUtil.getPhone());
        }
        // With no saved password, the password field, its label and its divider are all hidden.
        if (!TextUtils.isEmpty(UserUtil.getPassword())) {
            binding.etPassword.setText(UserUtil.getPassword());
        } else {
            binding.etPassword.setVisibility(View.GONE);
            binding.tvPassword.setVisibility(View.GONE);
            binding.vLine.setVisibility(View.GONE);
        }
        binding.etAliPayAccount.setText(UserUtil.getAliPayAccount());
        binding.etRealName.setText(UserUtil.getAliPayRealName());
        binding.etAddress.setText(UserUtil.getAddress());
    }

    /**
     * 修改用户信息
     */
    private void uploadNewInfo() {
        // The 4-character minimum applies only while the password row is visible, that is, only
        // for users with a saved password.
        if (binding.etPassword.getVisibility() == View.VISIBLE) {
            if (binding.etPassword.getText().toString().length() < 4) {
                ToastUtil.showToastShort(R.string.msg_limit_pwd);
                return;
            }
        }
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("action", "UserInfo");
        params.put("token", UserUtil.getToken());
        params.put("user_ID", UserUtil.getUid());
        params.put("phone_no", binding.etPhone.getText().toString());//修改手机号
        String password = binding.etPassword.getText().toString();
        // An unchanged password is sent as an empty string and a changed one as its MD5 hash; with
        // "abcd" saved, the field "abcd" sends "" and "abcde" sends getMD5("abcde").
        password = TextUtils.equals(password, UserUtil.getPassword()) ? "" : BaseUtil.getMD5(password);
        params.put("password", password);
        params.put("taobao_name", binding.etTbName.getText().toString());
        params.put("alipay", binding.etAliPayAccount.getText().toString());
        params.put("name", binding.etRealName.getText().toString());
        params.put("address", binding.etAddress.getText().toString());
        Requester.getVMRequester().updateUserInfo(params).enqueue(new HttpHandler<BaseJsonRsp>() {
            @Override
            public void onFinish(boolean success, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                // The dialog closes whatever the result; with no response body nothing else
                // happens.
                super.onFinish(success, call, response);
                dismissProgressDialog();
                if (response != null && response.body() != null) {
                    // Local copies are updated from the form only after the server accepts the
                    // change, and the server's msg is shown in either case.
                    if (success) {
                        PreferencesUtil.putString("taobao_account", binding.etTbName.getText().toString());
                        PreferencesUtil.putString("aliPay", binding.etAliPayAccount.getText().toString());
                        PreferencesUtil.putString("name", binding.etRealName.getText().toString());
                        PreferencesUtil.putString("phone", binding.etPhone.getText().toString());
                        PreferencesUtil.putString("address", binding.etAddress.getText().toString());
                        // Saves the field text as typed, which is the value the unchanged-password
                        // comparison above checks against next time.
                        UserUtil.savePassword(binding.etPassword.getText().toString());
                        finish();
                    }
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }


    @Override
    protected void onHandleMessage(Message msg) {

    }
}
