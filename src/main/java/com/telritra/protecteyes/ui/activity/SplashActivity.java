/*
 * Shows the splash image and then moves on to MainActivity after a 3 second delay. On a first
 * launch, when the "first_in" preference defaults to true, the privacy dialog's callback schedules
 * that move. Otherwise the guide-image request schedules it when it finishes, whether or not it
 * succeeded. mIsShow makes sure only one of these two paths schedules the move.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivitySplashBinding;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.GuideInfoResp;
import com.telritra.protecteyes.image.ImageHelper;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.DisplayCutoutUtil;
import com.telritra.protecteyes.utils.PreferencesUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    /**
     * Set when the privacy dialog is shown, so the network callback does not schedule a second
     * navigation.
     */
    private boolean mIsShow = false;

    @Override
    protected void onHandleMessage(Message message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen cutout mode is applied before super.onCreate.
        DisplayCutoutUtil.openFullScreenModel(this);
        super.onCreate(savedInstanceState);
        if (PreferencesUtil.getBoolean("first_in", true)) {
            mIsShow = true;
            // The dialog callback schedules the move whatever type it reports.
            DialogUtil.showPrivacyDialog(this, true,
                    (type) -> mHandler.postDelayed(()-> loadSplash(), 3000));
        }
        getGuidePic();
    }

    @Override
    public boolean isSettingStatusBar() {
        return false;
    }

    private void getGuidePic() {
        Map<String, Object> param = new HashMap<>();
        param.put("action", "GetAppGuide");
        param.put("user_ID", UserUtil.getUid());
        param.put("mobile_type", 0);
        // is_ch is 0 for a Chinese locale and 1 for any other.
        param.put("is_ch", AppUtil.isZh() ? 0 : 1);

        Requester.getVMRequester().getAppGuide(param).enqueue(new HttpHandler<GuideInfoResp>() {
            @Override
            public void onFinish(boolean isSuccess, Call<GuideInfoResp> call, Response<GuideInfoResp> response) {
                super.onFinish(isSuccess, call, response);
                // Navigation is scheduled before the response is checked, so a failed or empty
                // response still leads on to MainActivity.
                if (!mIsShow) {
                    mHandler.postDelayed(() -> loadSplash(), 3000);
                }
                if (response == null || response.body() == null || response.body().data == null || !isSuccess) {
                    return;
                }
                // Loads the returned URL into ivSplash and also passes the bundled splash drawable
                // to the loader.
                ImageHelper.getInstance().displayImage(R.drawable.splash,
                        response.body().data.url, binding.ivSplash);
            }
        });
    }


    private void loadSplash() {
        // 先进入MainActivity界面
        startActivity(MainActivity.class);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
