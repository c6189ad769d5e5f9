/*
 * Exercises child management on the Me tab and the Award tab's flower counts end to end. Each test
 * registers a fresh account on the server replacement, logs in through LoginActivity, drives the
 * UI, then checks both the views and the server's own records by posting InfoUpdate and
 * GetCoinDetail itself. Server replies arrive on other threads, so steps that depend on them use
 * waitFor or settle, while dialog layout and cooldowns are moved by advancing the main looper. The
 * EyeDevice shadow answers USB transfers so a device read can run without hardware. Children are
 * addressed in server order: index 0 is the child registration creates, followed by added ones.
 */
package com.telritra.protecteyes;

import static com.telritra.protecteyes.AppTestSupport.post;
import static com.telritra.protecteyes.AppTestSupport.advance;
import static com.telritra.protecteyes.AppTestSupport.latestToast;
import static com.telritra.protecteyes.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telritra.protecteyes.ui.activity.BabyInfoActivity;
import com.telritra.protecteyes.ui.activity.LoginActivity;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.ui.fragment.AwardFragment;
import com.telritra.protecteyes.ui.fragment.MeFragment;
import com.telritra.protecteyes.ui.fragment.OtherAWardFragment;
import com.telritra.protecteyes.ui.fragment.PostAwardFragment;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/** Children (add, edit, delete, switch) and the Award tab's coins against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChildrenCoinsTest.EyeDevice.class)
public class ChildrenCoinsTest {
    /**
     * A random suffix gives each test its own account on the shared server, so earlier
     * registrations never collide.
     */
    private static final Random RANDOM = new Random();
    /**
     * The change reason the server logs for the daily login bonus; countLog counts it to prove the
     * bonus was credited once.
     */
    private static final String DAILY = "每天登录增加20朵小红花";
    private String phone;
    private String token;
    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // Nine zero-padded digits after "13" always give an 11-digit number; nextInt returning 42
        // yields "13000000042".
        phone = "13" + String.format(Locale.ROOT, "%09d", RANDOM.nextInt(1_000_000_000));
    }

    /** J10: Me tab → add a child (birthday wheel, sex, minutes) → BabyAdd; tap its row → edit → BabyMod. */
    @Test
    public void addThenEditChild() throws IOException {
        logIn(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View manager = babyManager(main);
        manager.findViewById(R.id.tvLabel).performClick();
        BabyInfoActivity add = AppTestSupport.startNext(main, BabyInfoActivity.class);
        type(add, R.id.etNickName, "小明");
        String birthday = pickEarlierYear(add);
        add.findViewById(R.id.rbFemale).performClick();
        // With the minutes fields empty, the save is refused with a toast and the activity stays
        // open, so nothing reaches the server.
        add.findViewById(R.id.llRight).performClick(); // minutes still empty: asked for, nothing sent
        assertEquals(add.getString(R.string.toast_input_minutes), latestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.etStudyTime, "30");
        type(add, R.id.etRestTime, "15");
        add.findViewById(R.id.llRight).performClick();
        waitFor(add::isFinishing);
        // Index 1 is the new child, since index 0 is the one registration created. Choosing
        // rbFemale shows up on the server as sex 1.
        JSONObject child = serverChildren().getJSONObject(1);
        assertEquals("小明", child.getString("baby_name"));
        assertEquals(birthday, child.getString("baby_birthday"));
        assertEquals(1, child.getIntValue("sex"));
        assertEquals(30, child.getIntValue("study_mins"));
        assertEquals(15, child.getIntValue("rest_mins"));
        RecyclerView rows = manager.findViewById(R.id.rvBabyList);
        // The Me list refreshes only after the server answers, so the row count is awaited rather
        // than asserted.
        waitFor(() -> rows.getChildCount() == 2);

        // Tapping the second row opens the same activity in edit mode, filled from that child's
        // stored values.
        rows.getChildAt(1).performClick();
        BabyInfoActivity edit = AppTestSupport.startNext(main, BabyInfoActivity.class);
        assertEquals("小明", text(edit, R.id.etNickName));
        assertEquals(birthday, text(edit, R.id.tvBirthday));
        assertTrue(((RadioButton) edit.findViewById(R.id.rbFemale)).isChecked());
        type(edit, R.id.etNickName, "小红");
        type(edit, R.id.etStudyTime, "45");
        edit.findViewById(R.id.llRight).performClick();
        waitFor(edit::isFinishing);
        child = serverChildren().getJSONObject(1);
        assertEquals("小红", child.getString("baby_name"));
        assertEquals(45, child.getIntValue("study_mins"));
        // The birthday is unchanged by the edit, which shows the edit sends the fields it did not
        // touch as well.
        assertEquals(birthday, child.getString("baby_birthday"));
        waitFor(() -> "小红".equals(((TextView) rows.getChildAt(1).findViewById(R.id.tvBabyNickName)).getText().toString()));
    }

    /** J11 and the limit: with 5 children "+" is refused; the selected child has no delete icon; BabyDel. */
    @Test
    public void deleteChildAndLimitOfFive() throws IOException {
        // The registered child plus A to D makes five, the limit, so "+" must show the limit toast
        // and start nothing.
        logIn(0, "A", "B", "C", "D");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View manager = babyManager(main);
        RecyclerView rows = manager.findViewById(R.id.rvBabyList);
        waitFor(() -> rows.getChildCount() == 5);
        manager.findViewById(R.id.tvLabel).performClick();
        assertEquals(main.getString(R.string.toast_limit_add_baby), latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Row 0 is the selected child (the registered one), which has no delete icon. Row 2 is "B"
        // in server order.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ivManager).getVisibility());
        rows.getChildAt(2).findViewById(R.id.ivManager).performClick();
        // Deletion is awaited on the app's cached list first, then checked on the server and in
        // the visible rows.
        waitFor(() -> UserUtil.getBabyList().size() == 4);
        assertEquals(4, serverChildren().size());
        assertFalse(serverChildren().toJSONString().contains("\"B\""));
        waitFor(() -> rows.getChildCount() == 4);
        manager.findViewById(R.id.tvLabel).performClick();
        // Back at four children, "+" opens BabyInfoActivity again.
        AppTestSupport.startNext(main, BabyInfoActivity.class);
    }

    /**
     * Award tab ivChange cycles the children and wraps; UPDATE_BABY refreshes Me. Each child's first
     * view of the day credits +20 once, and a reply that arrives after a further switch neither takes
     * the selection back nor lands on the wrong child.
     */
    @Test
    public void switchChildOnAwardTab() throws IOException {
        // Three children: the registered one at index 0, then A and B. Each first view of a child
        // credits it 20 once.
        logIn(0, "A", "B");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View award = fragment(main, AwardFragment.class).getView();
        MeFragment me = fragment(main, MeFragment.class);
        waitFor(() -> serverCoins(0) == 20);
        // Switching to A both shows A and triggers A's bonus. The Me header and delete icons
        // follow through the UPDATE_BABY broadcast.
        award.findViewById(R.id.ivChange).performClick();
        assertEquals("A", text(award, R.id.tvName));
        assertEquals("今天20朵  总共0朵 ", text(award, R.id.tvCoinQuantity));
        waitFor(() -> serverCoins(1) >= 20);
        // settle gives a second credit time to arrive, so the exact 20 proves it was paid only
        // once.
        settle();
        assertEquals(20, serverCoins(1));
        assertEquals("A", text(meHeader(me), R.id.tvBabyNickName));
        RecyclerView rows = babyManager(main).findViewById(R.id.rvBabyList);
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.ivManager).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ivManager).getVisibility());

        award.findViewById(R.id.ivChange).performClick();
        assertEquals("B", text(award, R.id.tvName));
        // After B, the next tap wraps back to the registered child.
        award.findViewById(R.id.ivChange).performClick();
        assertEquals("宝贝", text(award, R.id.tvName));
        waitFor(() -> serverCoins(2) >= 20);
        settle();
        // B's credit can land after the switch back, yet the selection must stay on the registered
        // child.
        assertEquals("宝贝", UserUtil.getSelectedBabyInfo().baby_name);
        assertEquals("宝贝", text(meHeader(me), R.id.tvBabyNickName));
        // Two taps go registered → A → B again. B was already credited today, so its count must
        // stay at 20 after settling.
        award.findViewById(R.id.ivChange).performClick();
        award.findViewById(R.id.ivChange).performClick();
        assertEquals("B", text(award, R.id.tvName));
        settle();
        assertEquals(20, serverCoins(2));
    }

    /**
     * J27 and the two walls: the first view of the day credits +20 once (not once per read); today
     * and total, the badge, the walls and the centre count per page; closing the screen lets go of
     * the walls' receivers.
     */
    @Test
    public void dailyBonusOnceAndFlowerWalls() throws IOException {
        // A MainActivity built before login is still running when the login completes. Together
        // with the one built below, the log must still hold a single daily entry.
        Robolectric.buildActivity(MainActivity.class).setup();
        logIn(35);
        waitFor(() -> serverCoins(0) >= 55);
        settle();
        // 35 granted at registration plus the 20 bonus gives 55.
        assertEquals(55, serverCoins(0));
        assertEquals(1, countLog(DAILY));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AwardFragment awardFragment = fragment(main, AwardFragment.class);
        View award = awardFragment.getView();
        // The 5 s advance lets the walls lay out and draw their flowers.
        advance(5000);
        assertEquals("今天20朵  总共55朵 ", text(award, R.id.tvCoinQuantity));
        assertEquals("明天可以正常使用手机", text(award, R.id.tvUserImg));
        // The post-award wall shows today's 20 flowers and the other wall the total of 55. The
        // centre label follows the pager page.
        assertEquals(20, shownFlowers(fragment(awardFragment, PostAwardFragment.class)));
        assertEquals(55, shownFlowers(fragment(awardFragment, OtherAWardFragment.class)));
        assertEquals("20朵", text(award, R.id.tvCoinsPageShow));
        ((ViewPager) award.findViewById(R.id.awardVPager)).setCurrentItem(1);
        assertEquals("55朵", text(award, R.id.tvCoinsPageShow));
        assertEquals(1, countLog(DAILY));

        // The first activity is still alive and its walls keep their receivers. Only this
        // controller's two walls are expected to unregister, hence walls minus 2.
        int walls = wallReceivers();
        controller.pause().stop().destroy();
        assertEquals(walls - 2, wallReceivers());
    }

    /**
     * Other award: confirming without a tap applies the ticked row; the button then cools down for
     * 20 s; a tapped deduction moves today and total.
     */
    @Test
    public void otherAwardAppliesTickedRowThenCoolsDown() throws IOException {
        logIn(35);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View award = fragment(main, AwardFragment.class).getView();
        waitFor(() -> serverCoins(0) == 55 && "今天20朵  总共55朵 ".equals(text(award, R.id.tvCoinQuantity)));
        String[] labels = main.getResources().getStringArray(R.array.selection_other_award);
        // Per-row change in the selection_other_award list, in row order; row 6 is −5.
        int[] deltas = {1, 2, 2, 5, 6, -2, -5};

        award.findViewById(R.id.tvOtherCoins).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rvSelectionList);
        // The 10 ms advance lets the dialog's list lay out so its rows and tick flags exist.
        advance(10);
        int ticked = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.ivSelectFlag).getVisibility() == View.VISIBLE) ticked = i;
        }
        dialog.findViewById(R.id.btnConfirm).performClick();
        // If row 0 was ticked, today is 21 and the server total 56.
        int today = 20 + deltas[ticked];
        waitFor(() -> serverCoins(0) == 35 + today);
        assertEquals(labels[ticked], lastLog().getString("change_reason"));
        waitFor(() -> ("今天" + today + "朵  总共" + (35 + today) + "朵 ").equals(text(award, R.id.tvCoinQuantity)));
        assertEquals("更新成功", latestToast());

        award.findViewById(R.id.tvOtherCoins).performClick();
        // A second press inside the cooldown only toasts; the latest dialog is still the first
        // one, so no new dialog opened.
        assertEquals(main.getString(R.string.toast_sleep), latestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        advance(20_000);
        // After the 20 s cooldown, row 6 takes 5 off both counts: total 35 + today − 5, which is
        // 30 + today.
        otherAward(award, 6, 30 + today);
        assertEquals(labels[6], lastLog().getString("change_reason"));
        waitFor(() -> ("今天" + (today - 5) + "朵  总共" + (30 + today) + "朵 ").equals(text(award, R.id.tvCoinQuantity)));
    }

    /** Redeem: −N from the total, today kept; refused when the total would drop below today's count. */
    @Test
    public void redeemRewardAndRefusalBelowToday() throws IOException {
        logIn(35);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View award = fragment(main, AwardFragment.class).getView();
        waitFor(() -> serverCoins(0) == 55 && "今天20朵  总共55朵 ".equals(text(award, R.id.tvCoinQuantity)));

        award.findViewById(R.id.tvChangeCoins).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btnConfirm).performClick();
        // Confirming without changing anything deducts 5 from the total and leaves today at 20, so
        // 55 becomes 50.
        waitFor(() -> serverCoins(0) == 50);
        assertEquals("兑现奖励减扣5朵小红花", lastLog().getString("change_reason"));
        waitFor(() -> "今天20朵  总共50朵 ".equals(text(award, R.id.tvCoinQuantity)));
        award.findViewById(R.id.tvChangeCoins).performClick();
        assertEquals(main.getString(R.string.toast_sleep), latestToast());
        assertSame(first, ShadowDialog.getLatestDialog());

        advance(20_000);
        award.findViewById(R.id.tvChangeCoins).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(first, dialog);
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(31);
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("小红花已经不够了哦", latestToast());
        settle();
        assertEquals(50, serverCoins(0));
    }

    /**
     * Reading the eye device over budget deducts today's flowers, at most 10, and says how many;
     * with today at 0 the badge says the phone cannot be used tomorrow; one read per plug-in.
     */
    @Test
    public void readOverBudgetDeductsTodayAndBlocksPhone() throws IOException {
        // Clearing the helper's singleton makes it rebuild against this test's USB manager, which
        // now holds the device with permission granted.
        ReflectionHelpers.setStaticField(UsbManageHelper.class, "mInstance", null);
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(AppTestSupport.usbDevice(0x4246), true);
        logIn(35);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View award = fragment(main, AwardFragment.class).getView();
        waitFor(() -> serverCoins(0) == 55 && UserUtil.getSelectedBabyInfo().coin == 55);
        // Lets any cooldown left from logging in pass. Three −5 changes then take today from 20 to
        // 5 and the total from 55 to 40.
        advance(20_000);
        otherAward(award, 6, 50);
        otherAward(award, 6, 45);
        otherAward(award, 6, 40);
        waitFor(() -> "今天5朵  总共40朵 ".equals(text(award, R.id.tvCoinQuantity)));

        award.findViewById(R.id.tvReadCoins).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        // The device reports more than the budget, but the deduction is capped at today's 5, so 40
        // becomes 35 and today reaches 0.
        assertEquals("报警32次,扣除小红花5朵", latestToast());
        waitFor(() -> serverCoins(0) == 35 && UserUtil.getSelectedBabyInfo().coin == 35);
        assertEquals("读取减扣5朵小红花", lastLog().getString("change_reason"));
        waitFor(() -> "明天不能使用手机!".equals(text(award, R.id.tvUserImg)));
        assertEquals("今天0朵  总共35朵 ", text(award, R.id.tvCoinQuantity));
        // A second read without re-plugging is refused with a toast.
        award.findViewById(R.id.tvReadCoins).performClick();
        assertEquals("您已经读取过了,请重新插拔护眼宝", latestToast());
    }

    /** Plays the eye device at the far end of USB: answers identify (cmd 1) and the alarm count (cmd 3, 32). */
    @Implements(UsbDeviceConnection.class)
    public static class EyeDevice {
        /**
         * The command byte from the last OUT transfer, which picks the reply for the next IN
         * transfer.
         */
        private int cmd;

        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            // Always reports the claim as granted, so the app goes on to its transfers.
            return true;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Writes are accepted whole and only record the byte at index 4 of the outgoing frame.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                cmd = buffer[4];
                return length;
            }
            // Command 3 gets a fixed frame; any other command gets twelve zero bytes. The reply is
            // copied into the caller's buffer and its length returned.
            byte[] reply = cmd == 3 ? new byte[]{0x55, 0, 8, 1, 3, 0, 32, (byte) 0x80} : new byte[12];
            System.arraycopy(reply, 0, buffer, 0, reply.length);
            return reply.length;
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Other award: taps the row, confirms, waits for the server total and for the app to have the
     * answer (the next change starts from its copy), then lets the cooldown pass.
     */
    private void otherAward(View award, int row, int total) {
        // The 10 ms advance lets the dialog's rows exist before one is tapped.
        award.findViewById(R.id.tvOtherCoins).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        advance(10);
        ((RecyclerView) dialog.findViewById(R.id.rvSelectionList)).getChildAt(row).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Waits for both the server and the app's cached child, since the next change starts from
        // the cached coin count.
        waitFor(() -> serverCoins(0) == total && UserUtil.getSelectedBabyInfo().coin == total);
        // Lets the 20 s cooldown pass so the next call can open the dialog.
        advance(20_000);
    }

    /**
     * Registers on the server with a first child holding extra coins and further named children,
     * then logs in through LoginActivity.
     */
    private void logIn(int coins, String... moreChildren) throws IOException {
        // The registration message goes out before UserRegister. The password is registered as the
        // MD5 of the same text typed into the login screen below.
        post("action", "SendRegMSG", "phone_no", phone);
        JSONObject user = post("action", "UserRegister", "phone_no", phone, "password", BaseUtil.getMD5("pass1"));
        token = user.getString("login_token");
        uid = user.getIntValue("user_ID");
        // A coin count of 0 skips ChangeCoins; otherwise the coins go to the first child the
        // registration returned.
        if (coins != 0) {
            post("action", "ChangeCoins", "token", token, "user_ID", "" + uid, "change_value", "" + coins,
                    "baby_ID", user.getJSONArray("baby").getJSONObject(0).getString("baby_ID"), "change_reason", "test");
        }
        for (String name : moreChildren) {
            post("action", "BabyAdd", "token", token, "user_ID", "" + uid, "baby_name", name,
                    "baby_birthday", "2018-05-01", "sex", "0", "study_mins", "40", "rest_mins", "10");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPwd, "pass1");
        login.findViewById(R.id.btnLogin).performClick();
        // The login finishes only after the server answers, so the wait uses real time.
        waitFor(login::isFinishing);
    }

    /** Drags the birthday dialog's year wheel down, confirms, and returns the date it shows. */
    private static String pickEarlierYear(Activity activity) {
        activity.findViewById(R.id.tvBirthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        advance(10);
        List<View> wheels = new ArrayList<>();
        // The wheels are taken in layout order as year, month and day.
        find(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        NumberPicker year = (NumberPicker) wheels.get(0);
        int before = year.getValue();
        long t = SystemClock.uptimeMillis();
        float x = year.getWidth() / 2f, y = year.getHeight() / 2f;
        // Ten moves of 15 px over 600 ms drag the wheel 150 px down, which should settle on an
        // earlier year. The 2 s advance lets the scroll come to rest before the value is read.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            year.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + i * 15, 0));
        }
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + 150, 0));
        advance(2000);
        assertTrue(year.getValue() < before);
        String shown = String.format(Locale.ROOT, "%d-%02d-%02d", year.getValue(),
                ((NumberPicker) wheels.get(1)).getValue(), ((NumberPicker) wheels.get(2)).getValue());
        List<View> texts = new ArrayList<>();
        find(picker.getWindow().getDecorView(), TextView.class, texts);
        // The confirm button is found by its text, since it has no id to search by.
        for (View v : texts) {
            if (activity.getString(R.string.confirm).equals(((TextView) v).getText().toString())) v.performClick();
        }
        assertEquals(shown, text(activity, R.id.tvBirthday));
        return shown;
    }

    /** Gives a request that may still be out half a second of real time to land. */
    private static void settle() {
        // 25 rounds of 20 ms looper time plus 20 ms real sleep: about half a second of each.
        for (int i = 0; i < 25; i++) {
            advance(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Depth-first search that stops at a matching view rather than searching inside it.
     */
    private static void find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Receivers that the flower walls registered and have not given back. */
    private static int wallReceivers() {
        int n = 0;
        // Counts only receivers whose class is nested in one of the two wall fragments, so other
        // receivers do not shift the count.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            Class<?> owner = w.getBroadcastReceiver().getClass().getEnclosingClass();
            if (owner == PostAwardFragment.class || owner == OtherAWardFragment.class) n++;
        }
        return n;
    }

    private static int shownFlowers(Fragment wall) {
        int shown = 0;
        List<View> flowers = new ArrayList<>();
        find(wall.getView(), ImageView.class, flowers);
        // Every ImageView in the wall counts if visible, so the result is the number of flowers
        // shown.
        for (View v : flowers) if (v.getVisibility() == View.VISIBLE) shown++;
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Object host, Class<T> type) {
        // Searches the activity's fragment manager or a fragment's child manager, and returns the
        // first match. It fails the test when none is shown.
        List<Fragment> all = host instanceof FragmentActivity
                ? ((FragmentActivity) host).getSupportFragmentManager().getFragments()
                : ((Fragment) host).getChildFragmentManager().getFragments();
        for (Fragment f : all) if (type.isInstance(f)) return (T) f;
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static View babyManager(MainActivity main) {
        View manager = fragment(main, MeFragment.class).getView().findViewById(R.id.viewBbManager);
        // The manager section becomes visible only once login data has reached the Me tab.
        waitFor(() -> manager.getVisibility() == View.VISIBLE);
        return manager;
    }

    private static View meHeader(MeFragment me) {
        // The header is the first child of the user frame.
        return ((ViewGroup) me.getView().findViewById(R.id.flUserView)).getChildAt(0);
    }

    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private JSONArray serverChildren() throws IOException {
        // Reads the server's current child list under this test's token, so checks do not go
        // through the app's cache.
        return post("action", "InfoUpdate", "token", token, "user_ID", "" + uid).getJSONArray("baby");
    }

    private int serverCoins(int child) {
        // The IOException is turned into an AssertionError so this can run inside a waitFor
        // condition, which cannot throw checked exceptions.
        try {
            return serverChildren().getJSONObject(child).getIntValue("coin");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private JSONArray coinLog() throws IOException {
        // One page of 100 entries holds every change a single test makes.
        return post("action", "GetCoinDetail", "token", token, "user_ID", "" + uid, "page_count", "100",
                "cur_page", "1").getJSONArray("data");
    }

    private JSONObject lastLog() throws IOException {
        // Entry 0 is taken as the most recent change.
        return coinLog().getJSONObject(0);
    }

    private int countLog(String reason) throws IOException {
        // Counts entries whose reason matches exactly; a reason that is absent yields 0.
        JSONArray log = coinLog();
        int n = 0;
        for (int i = 0; i < log.size(); i++) if (reason.equals(log.getJSONObject(i).getString("change_reason"))) n++;
        return n;
    }
}
