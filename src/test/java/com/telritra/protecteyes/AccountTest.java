/*
 * Drives the account screens end to end under Robolectric against a test server from
 * AppTestSupport. It covers registering, logging in, resetting the password, editing the profile,
 * the Me tab refresh, logging out, deleting the account and the stale-token path. Each test gets a
 * fresh random phone in setUp. Most create the account directly on the server with createAccount,
 * then log in through LoginActivity with logIn. Helpers read the Me tab's header, type into fields
 * and use waitFor for asynchronous replies and toasts. post sends raw requests to check what the
 * server holds.
 */
package com.telritra.protecteyes;

import static com.telritra.protecteyes.AppTestSupport.post;
import static com.telritra.protecteyes.AppTestSupport.latestToast;
import static com.telritra.protecteyes.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telritra.protecteyes.ui.activity.EditInfoActivity;
import com.telritra.protecteyes.ui.activity.ForgetPasswordActivity;
import com.telritra.protecteyes.ui.activity.LoginActivity;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.ui.activity.RegisterActivity;
import com.telritra.protecteyes.ui.fragment.MeFragment;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/** Account jobs (register, log in, reset, edit, Me tab, log out, delete, code 98) against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A shared random source for phone numbers, so two tests are unlikely to register the same
     * number.
     */
    private static final Random RANDOM = new Random();
    private String phone;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // Always 11 digits: "13" plus nine zero-padded digits, so nextInt giving 42 yields
        // 13000000042.
        phone = "13" + String.format(Locale.ROOT, "%09d", RANDOM.nextInt(1_000_000_000));
    }

    /** J7 from the Me tab: Login → Register, code by SMS, refused with a field empty, then logged in. */
    @Test
    public void registerFromMeTabLogsInAndShowsUser() {
        // setup() runs create, start and resume, so the Me fragment is built and begins its first
        // load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = meFragment(main);
        // The header is filled in asynchronously. With no session it holds the login button.
        waitFor(() -> header(me) != null && header(me).findViewById(R.id.btnLogin) != null);
        header(me).findViewById(R.id.btnLogin).performClick();
        LoginActivity login = AppTestSupport.startNext(main, LoginActivity.class);
        login.findViewById(R.id.btnRegister).performClick();
        RegisterActivity reg = AppTestSupport.startNext(login, RegisterActivity.class);

        type(reg, R.id.etAccount, phone);
        TextView get = reg.findViewById(R.id.tvGetAuthCode);
        // Asking for a code disables the button and starts a countdown that begins at "60S".
        get.performClick();
        assertFalse(get.isEnabled());
        assertEquals("60S", get.getText().toString());
        waitFor(() -> "验证码已发送".equals(latestToast()));
        // Advancing the clock by the full 60 seconds must end the countdown and restore the
        // button's text and enabled state.
        AppTestSupport.advance(60_000);
        assertTrue(get.isEnabled());
        assertEquals(reg.getString(R.string.get), get.getText().toString());

        // lastCode gives the code the server sent to this phone.
        type(reg, R.id.etAuthCode, AppTestSupport.server().lastCode(phone));
        type(reg, R.id.etPwdAgain, "pass1");
        // The first password field is still empty, so the client refuses before any request and no
        // token is stored.
        reg.findViewById(R.id.btnRegister).performClick();
        assertEquals(reg.getString(R.string.msg_empty_pwd), latestToast());
        assertEquals("", UserUtil.getToken());

        // With both password fields filled the registration goes through. The activity finishing
        // marks success.
        type(reg, R.id.etPwd, "pass1");
        reg.findViewById(R.id.btnRegister).performClick();
        waitFor(reg::isFinishing);
        assertFalse(UserUtil.getToken().isEmpty());
        assertEquals(phone, UserUtil.getPhone());
        assertEquals("pass1", UserUtil.getPassword());
        // A new account comes with exactly one child, whose name the logged-in header shows.
        assertEquals(1, UserUtil.getBabyList().size());
        waitFor(() -> header(me).findViewById(R.id.tvPatriarchClass) != null);
        assertEquals(me.getString(R.string.patriarch1), patriarch(me));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.ctlLoginOut).getVisibility());
        assertEquals(UserUtil.getBabyList().get(0).baby_name,
                ((TextView) header(me).findViewById(R.id.tvBabyNickName)).getText().toString());
    }

    /** J5: a wrong password is refused with the server's msg; the right one logs in. */
    @Test
    public void loginRefusesWrongPasswordThenLogsIn() throws IOException {
        createAccount("pass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // The server's error message arrives as the toast and the login screen stays open.
        waitFor(() -> "账号或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", UserUtil.getToken());

        type(login, R.id.etPwd, "pass1");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        assertFalse(UserUtil.getToken().isEmpty());
        assertEquals("pass1", UserUtil.getPassword());
        // Each OkHttp log line is checked against both the MD5 of the password and the new token.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("OkHttp")) { // the HTTP log holds no password or token
            assertFalse(line.msg, line.msg.contains(BaseUtil.getMD5("pass1")) || line.msg.contains(UserUtil.getToken()));
        }
        // Code 0 for an InfoUpdate with the stored token and uid shows the server accepted the new
        // session.
        assertEquals(0, post("action", "InfoUpdate", "token", UserUtil.getToken(),
                "user_ID", String.valueOf(UserUtil.getUid())).getIntValue("code"));
    }

    /** J8: Login → find password, code by SMS, new password twice; then the new one logs in. */
    @Test
    public void resetPasswordThenLogInWithNewOne() throws IOException {
        createAccount("old1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvFindPwd).performClick();
        ForgetPasswordActivity forget = AppTestSupport.startNext(login, ForgetPasswordActivity.class);
        type(forget, R.id.etAccount, phone);
        forget.findViewById(R.id.tvGetAuthCode).performClick();
        waitFor(() -> "验证码已发送".equals(latestToast()));
        type(forget, R.id.etAuthCode, AppTestSupport.server().lastCode(phone));
        type(forget, R.id.etPwd, "new12");
        type(forget, R.id.etPwdAgain, "new12");
        forget.findViewById(R.id.btnFindPwd).performClick();
        // On success the reset screen closes, leaving the login screen below it.
        waitFor(forget::isFinishing);
        assertEquals("密码已重置", latestToast());

        // The same LoginActivity instance is reused after ForgetPasswordActivity has finished.
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, "new12");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        assertFalse(UserUtil.getToken().isEmpty());
    }

    /** J7, J8: a code counts only for the phone it was sent to, not for another phone typed in after it. */
    @Test
    public void codeCountsOnlyForThePhoneItWasSentTo() throws IOException {
        // A second phone starting with 14, so it never equals this test's 13 number.
        String other = "14" + String.format(Locale.ROOT, "%09d", RANDOM.nextInt(1_000_000_000));
        // The other phone gets a code of its own, so the server holds a live code for both
        // numbers.
        post("action", "SendRegMSG", "phone_no", other); // that phone's owner asks for a code too
        submitWithCodeForOtherPhone(Robolectric.buildActivity(RegisterActivity.class).setup().get(), other, R.id.btnRegister);

        // For the reset case both phones need accounts: this one through createAccount, the other
        // registered directly with an MD5 password.
        createAccount("pass1");
        post("action", "UserRegister", "phone_no", other, "password", BaseUtil.getMD5("theirs"));
        submitWithCodeForOtherPhone(Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get(), other, R.id.btnFindPwd);
    }

    /** Asks for a code for this test's phone, types the other phone over it and submits: refused. */
    private void submitWithCodeForOtherPhone(Activity activity, String other, int submitId) {
        type(activity, R.id.etAccount, phone);
        activity.findViewById(R.id.tvGetAuthCode).performClick();
        waitFor(() -> "验证码已发送".equals(latestToast()));
        // The phone is changed after the code was sent, so the code belongs only to the earlier
        // number.
        type(activity, R.id.etAccount, other);
        type(activity, R.id.etAuthCode, AppTestSupport.server().lastCode(phone));
        type(activity, R.id.etPwd, "new12");
        type(activity, R.id.etPwdAgain, "new12");
        activity.findViewById(submitId).performClick();
        assertEquals(activity.getString(R.string.msg_error_auth_code), latestToast());
        assertFalse(activity.isFinishing());
    }

    /** J9: the edited profile is stored and comes back from the server on the Me tab's InfoUpdate. */
    @Test
    public void editProfileIsKeptAcrossInfoUpdate() throws IOException {
        createAccount("pass1");
        logIn("pass1");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        assertFalse(edit.findViewById(R.id.etPhone).isEnabled());
        type(edit, R.id.etTbName, "tb_nick");
        type(edit, R.id.etAliPayAccount, "ali@example.com");
        type(edit, R.id.etRealName, "张三");
        type(edit, R.id.etAddress, "上海市1号");
        // Clicking llRight submits the profile. The activity finishing and the toast mark success.
        edit.findViewById(R.id.llRight).performClick();
        waitFor(edit::isFinishing);
        assertEquals("资料已保存", latestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = meFragment(main);
        // Waiting for tvPatriarchClass means the logged-in header has been built from loaded user
        // data before the stored fields are read.
        waitFor(() -> header(me) != null && header(me).findViewById(R.id.tvPatriarchClass) != null);
        assertEquals("tb_nick", UserUtil.getTaoBaoName());
        assertEquals("ali@example.com", UserUtil.getAliPayAccount());
        assertEquals("张三", UserUtil.getAliPayRealName());
        assertEquals("上海市1号", UserUtil.getAddress());
    }

    /** J14: the Me tab reloads the user on resume; the patriarch class follows the selected child's coins. */
    @Test
    public void meTabRefreshShowsIncomeAndPatriarchClass() throws IOException {
        createAccount("pass1");
        logIn("pass1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MeFragment me = meFragment(controller.get());
        // Opening the app logged in credits the day's 20 coins to the selected child.
        waitFor(() -> UserUtil.getSelectedBabyInfo() != null && UserUtil.getSelectedBabyInfo().coin == 20);
        // Me's InfoUpdate from start must be in first, or it can land after the resume's one.
        waitFor(() -> header(me) != null && header(me).findViewById(R.id.tvPatriarchClass) != null);
        // The class stays tied to the child's 20 coins, giving patriarch2. Income changes only the
        // money text, where 1800 shows as 18.0 yuan.
        AppTestSupport.server().addIncome(phone, 1800);
        resumeAndWaitForHeader(controller, me);
        assertEquals(me.getString(R.string.patriarch2), patriarch(me));
        assertEquals("18.0 yuan",
                ((TextView) header(me).findViewById(R.id.tvMoney)).getText().toString());

        // 20 coins plus 80 makes 100, which moves the class to patriarch3.
        changeCoins(80);
        resumeAndWaitForHeader(controller, me);
        assertEquals(me.getString(R.string.patriarch3), patriarch(me));
    }

    /** J15: logout asks first; cancel keeps the session, confirm ends it on the server and locally. */
    @Test
    public void logoutAfterConfirm() throws IOException {
        createAccount("pass1");
        logIn("pass1");
        String token = UserUtil.getToken();
        int uid = UserUtil.getUid();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = meFragment(main);
        waitFor(() -> header(me) != null && header(me).findViewById(R.id.tvPatriarchClass) != null);
        waitFor(() -> UserUtil.getSelectedBabyInfo() != null && UserUtil.getSelectedBabyInfo().coin == 20);

        me.getView().findViewById(R.id.ctlLoginOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btnLeft cancels: the dialog closes and the session is kept.
        confirm.findViewById(R.id.btnLeft).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(token, UserUtil.getToken());

        me.getView().findViewById(R.id.ctlLoginOut).performClick();
        // btnRight confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        waitFor(() -> UserUtil.getToken().isEmpty());
        waitFor(() -> header(me).findViewById(R.id.btnLogin) != null);
        assertEquals("已退出登录", latestToast());
        assertEquals(View.GONE, me.getView().findViewById(R.id.ctlLoginOut).getVisibility());
        // Logout keeps the phone and password for the login screen but drops the token and the
        // selected child.
        assertEquals(phone, UserUtil.getPhone());
        assertEquals("pass1", UserUtil.getPassword());
        assertNull(UserUtil.getSelectedBabyInfo());
        // Code 98 for the old token shows the server ended that session too.
        assertEquals(98, post("action", "InfoUpdate", "token", token, "user_ID", String.valueOf(uid)).getIntValue("code"));

        logIn("pass1"); // the first header already shows the class of the child's 20 coins
        waitFor(() -> header(me).findViewById(R.id.tvPatriarchClass) != null);
        assertEquals(me.getString(R.string.patriarch2), patriarch(me));
    }

    /** J16: deleting the account asks first, then removes it on the server and logs out. */
    @Test
    public void deleteAccountAfterConfirm() throws IOException {
        createAccount("pass1");
        logIn("pass1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = meFragment(main);
        waitFor(() -> header(me) != null && header(me).findViewById(R.id.tvPatriarchClass) != null);

        me.getView().findViewById(R.id.ctlAccountOut).performClick();
        // ctlAccountOut opens a confirm dialog as well; btnRight confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        waitFor(() -> UserUtil.getToken().isEmpty());
        waitFor(() -> header(me).findViewById(R.id.btnLogin) != null);
        assertEquals("账号已注销", latestToast());
        // Code 1 for a login with the old password shows the account is gone on the server.
        assertEquals(1, post("action", "UserLogin", "phone_no", phone,
                "password", BaseUtil.getMD5("pass1")).getIntValue("code"));
    }

    /** Code 98: a request with a token the server no longer knows logs out and opens LoginActivity. */
    @Test
    public void staleTokenLogsOutAndOpensLogin() throws IOException {
        createAccount("pass1");
        logIn("pass1");
        // The session is ended on the server without the app knowing, so its next request meets
        // code 98.
        post("action", "UserLogout", "user_ID", String.valueOf(UserUtil.getUid())); // from another device
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = meFragment(main);
        waitFor(() -> UserUtil.getToken().isEmpty());
        waitFor(() -> header(me) != null && header(me).findViewById(R.id.btnLogin) != null);
        assertEquals(0, UserUtil.getUid());
        Intent next;
        do {
            // Started activities are taken in order until LoginActivity appears. Running out first
            // fails the test.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("LoginActivity was not opened", next);
        } while (!LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Finds the Me tab among the fragments MainActivity has added, and fails the test if it is not
     * there.
     */
    private static MeFragment meFragment(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("MeFragment is not in MainActivity's pager");
    }

    /** The Me tab's header: the logged-out or the logged-in view, or null before the first build. */
    private static View header(MeFragment me) {
        // flUserView holds one child at a time, and a refresh replaces it with a new view.
        return ((ViewGroup) me.getView().findViewById(R.id.flUserView)).getChildAt(0);
    }

    /**
     * Pause then resume makes the Me tab reload the user. The wait needs a new header view showing
     * the class, so the checks read refreshed data and not the old header.
     */
    private static void resumeAndWaitForHeader(ActivityController<MainActivity> controller, MeFragment me) {
        View before = header(me);
        controller.pause().resume();
        waitFor(() -> header(me) != before && header(me).findViewById(R.id.tvPatriarchClass) != null);
    }

    private static String patriarch(MeFragment me) {
        return ((TextView) header(me).findViewById(R.id.tvPatriarchClass)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Through the app's own ChangeCoins path for the selected child. */
    private static void changeCoins(int delta) {
        // The one-slot array lets the lambda store the result. Null means the callback has not run
        // yet.
        Boolean[] done = new Boolean[1];
        AppUtil.changeCoins("test", delta, ok -> done[0] = ok);
        waitFor(() -> done[0] != null);
        assertTrue(done[0]);
    }

    /**
     * Logs in through the real LoginActivity and returns once it finishes, which the tests take as
     * success.
     */
    private void logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
    }

    /** An account made on the server as another phone would (SMS code, then UserRegister). */
    private void createAccount(String password) throws IOException {
        // The password is sent as its MD5 hash. Code 0 from UserRegister means the account now
        // exists.
        post("action", "SendRegMSG", "phone_no", phone);
        assertEquals(0, post("action", "UserRegister", "phone_no", phone,
                "password", BaseUtil.getMD5(password)).getIntValue("code"));
    }
}
