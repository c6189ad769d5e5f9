/*
 * Retrofit callback base that sorts each outcome into one of three hooks and then calls onFinish
 * once. A call counts as a success only if the HTTP status is successful and the parsed body is
 * non-null with code 0. Every other reply goes to onFail, and a transport failure goes to onError.
 * onFinish handles code 98 by logging the user out and opening the login screen. A subclass that
 * overrides onError or onFinish without calling super loses that default behaviour.
 */
package com.telritra.protecteyes.http.core;

import android.content.Intent;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.ui.activity.LoginActivity;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.UserUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Http异步请求回调的Handler
 */
public abstract class HttpHandler<T extends BaseJsonRsp> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        boolean success = false;
        if (response.isSuccessful()) {
            T result = response.body();
            // HTTP 200 with a body whose code is 98 counts as a failure. It goes to onFail, and
            // then onFinish(false) triggers the logout.
            if (result != null && result.code == 0) {
                onSuccess(call, result);
                success = true;
            } else {
                onFail(call, response);
            }
        } else {
            onFail(call, response);
        }
        onFinish(success, call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, t);
        // No response exists here, so onFinish's code-98 check is skipped.
        onFinish(false, call, null);
    }

    public void onSuccess(Call<T> call, T result) {

    }

    public void onFail(Call<T> call, Response<T> response) {
    }

    public void onError(Call<T> call, Throwable t) {
        // A toast is shown only when the device has no network. Other errors, such as a timeout on
        // a live network, are silent.
        if (!AppUtil.isNetworkAvailable()) {
            ToastUtil.showToastLong(R.string.net_error);
        }
    }

    public void onFinish(boolean success, Call<T> call, Response<T> response) {
        // 98: 未登录
        if (response != null && response.body() != null && response.body().code == 98) {
            // 清除登录用户信息
            UserUtil.loginOut();
            // 通知改变主页UI
            Intent intent = new Intent();
            // Broadcast before launching the login screen, so receivers can clear screens that
            // show user data.
            intent.setAction("com.telritra.protecteyes.action.LOGIN_OUT");
            ProtectEyesApplication.getContext().sendBroadcast(intent);
            // 跳转登录页面
            Intent loginIntent = new Intent(ProtectEyesApplication.getContext(), LoginActivity.class);
            // The application context is not an Activity, so Android requires NEW_TASK to start an
            // activity from it.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ProtectEyesApplication.getContext().startActivity(loginIntent);
        }
    }
}
