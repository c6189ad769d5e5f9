/*
 * Drives the WeChat login path under Robolectric. A tap on the login screen's WeChat entry starts
 * an activity in WeChat's package that carries a SendAuth request. The test builds the answer
 * WeChat would give and sends it through the SDK channel to WXEntryActivity, then checks the
 * stored session and the screens that show it. WeChat counts as installed only after installWeChat
 * registers its package with the shadow package manager, so the last test, which skips that call,
 * gets the no-app toast.
 */
package com.telritra.protecteyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.telritra.protecteyes.global.Constants;
import com.telritra.protecteyes.ui.activity.EditInfoActivity;
import com.telritra.protecteyes.ui.activity.LoginActivity;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.utils.UserUtil;
import com.telritra.protecteyes.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /**
     * WeChat's package name: installed into the shadow package manager, expected as the target of
     * the auth intent, and reported as the sender of the answer.
     */
    private static final String WX = "com.tencent.mm";

    @Before
    public void setUp() {
        AppTestSupport.server();
        // The API object is static; one built in an earlier test holds that test's context.
        Constants.WX.mWX_API = null;
    }

    @Test
    public void weChatAuthLogsUserIn() {
        // Without this package the login screen shows the no-WeChat toast instead of sending the
        // auth request, as the last test shows.
        installWeChat();
        UserUtil.savePassword("pass1"); // kept by a phone user's logout for the login screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(1);
        main.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppTestSupport.startNext(main, LoginActivity.class);

        login.findViewById(R.id.tvWxLogin).performClick();
        // The login screen closes itself once it hands off to WeChat.
        assertTrue(login.isFinishing());
        // The intent to WeChat is read from the application's record of started activities.
        Intent toWx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WX, toWx.getComponent().getPackageName());
        // Rebuilds the request from the intent's extras, so scope and state are checked as WeChat
        // would read them.
        SendAuth.Req req = new SendAuth.Req(toWx.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A fresh non-empty code each run, such as "wx123456789"; the empty code in the next test
        // is the failing case.
        resp.code = "wx" + new Random().nextInt(Integer.MAX_VALUE);
        // Echoes the request's state, as WeChat returns it with its answer.
        resp.state = req.state;
        WXEntryActivity entry = answerFromWeChat(resp);
        // The session checks below depend on the entry activity having finished its work first.
        AppTestSupport.waitFor(entry::isFinishing);

        assertFalse(UserUtil.getToken().isEmpty());
        assertTrue(UserUtil.getUid() > 0);
        // MainActivity was already open before the login, so this shows it refreshed afterwards.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ctlLoginOut).getVisibility());
        View header = ((ViewGroup) main.findViewById(R.id.flUserView)).getChildAt(0);
        // The header's nickname must match the first baby saved for the new user, so the login
        // leaves a non-empty baby list.
        assertEquals(UserUtil.getBabyList().get(0).baby_name,
                ((TextView) header.findViewById(R.id.tvBabyNickName)).getText().toString());
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        // A WeChat user has no password, so the password field stays hidden even though "pass1"
        // was saved before the login.
        assertEquals(View.GONE, edit.findViewById(R.id.etPassword).getVisibility());
    }

    @Test
    public void refusedOrRejectedAuthLeavesUserLoggedOut() {
        installWeChat();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer is checked right after setup, with no wait.
        assertTrue(answerFromWeChat(cancelled).isFinishing());

        // WeChat answers an unusable code with errcode/errmsg only, so there is no openid to log in with.
        SendAuth.Resp badCode = new SendAuth.Resp();
        badCode.errCode = BaseResp.ErrCode.ERR_OK;
        badCode.code = "";
        WXEntryActivity entry = answerFromWeChat(badCode);
        AppTestSupport.waitFor(entry::isFinishing);
        // The token stays empty, the logged-out value.
        assertEquals("", UserUtil.getToken());
    }

    @Test
    public void withoutWeChatLoginStaysOpenAndSays() {
        // installWeChat is not called here, so the package manager has no WeChat package.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvWxLogin).performClick();
        // Runs the looper 10 ms forward so the posted toast exists before it is read.
        AppTestSupport.advance(10);
        assertEquals(login.getString(R.string.toast_no_wx_app), AppTestSupport.latestToast());
        assertFalse(login.isFinishing());
        // Nothing was started from the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void installWeChat() {
        // A bare PackageInfo with only the package name is all these tests register.
        PackageInfo info = new PackageInfo();
        info.packageName = WX;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Sends the response the way WeChat does (SDK channel, its package name) and opens the entry. */
    private static WXEntryActivity answerFromWeChat(SendAuth.Resp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The app's own package is the target, so the channel delivers the message to this app.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = new Bundle();
        // Writes the response's fields, such as errCode, code and state, into the bundle the entry
        // activity reads.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name as the sender of the message.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WX;
            }
        }, args);
        // The channel starts an activity in the app; its intent must name WXEntryActivity and is
        // then used to build that activity.
        Intent toApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toApp.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, toApp).setup().get();
    }
}
