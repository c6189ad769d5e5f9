/*
 * Exercises the IR remote screens end to end under Robolectric. It covers choosing a type and
 * brand, stepping through the code search, testing a code on the TV or air-conditioner screen, and
 * saving it locally and on the test server, plus rename, delete, cloud sync and screen rotation.
 * Every test starts with an IR box in the USB manager, and the IrBox shadow records each outgoing
 * frame with its time, so tests compare IrBox.frames with frames built by frame, nec and air.
 * Screens start through start or next, which register their controllers for tearDown, and
 * returnResult passes a child screen's result back to its parent. api reads and writes server
 * state directly, without going through the app.
 */
package com.telritra.protecteyes;

import static com.telritra.protecteyes.AppTestSupport.latestToast;
import static com.telritra.protecteyes.AppTestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tasogo.RemoteLib.Remote_obj;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.db.table.TableRemoteControlHelper;
import com.telritra.protecteyes.http.core.HttpRequester;
import com.telritra.protecteyes.ui.activity.AirControlActivity;
import com.telritra.protecteyes.ui.activity.BrandSearchActivity;
import com.telritra.protecteyes.ui.activity.LoginActivity;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.ui.activity.RemoteControlActivity;
import com.telritra.protecteyes.ui.activity.TelevisionActivity;
import com.telritra.protecteyes.ui.fragment.MeFragment;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;

import org.junit.After;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Issue 11: the IR remote screens, the code database asset, the IR box on USB and the cloud sync. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteControlTest.IrBox.class)
public class RemoteControlTest {
    /**
     * logIn types it into the login screen, and register sends its MD5.
     */
    private static final String PASSWORD = "remote123";

    /** Plays the IR box at the far end of the USB connection: keeps each frame it gets and acks it. */
    @Implements(UsbDeviceConnection.class)
    public static class IrBox {
        /**
         * Synchronized, so appends from whichever thread runs the transfer cannot race with the
         * test's reads and clears.
         */
        static final List<String> frames = Collections.synchronizedList(new ArrayList<>());
        static final List<Long> times = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    hex.append(String.format(Locale.ROOT, "%02X", buffer[i] & 0xFF));
                }
                times.add(System.currentTimeMillis());
                frames.add(hex.toString());
                return length;
            }
            byte[] ack = {0x55, 0x00, 0x06, 0x01, 0x01, 0x5D};
            System.arraycopy(ack, 0, buffer, 0, ack.length);
            return ack.length;
        }
    }

    /**
     * Every controller built through track, kept so tearDown can close the screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.server();
        // The USB helper is a process-wide singleton: give each test one bound to its own box.
        ReflectionHelpers.setStaticField(UsbManageHelper.class, "mInstance", null);
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        // Uses the same vendor id that DeviceTest uses for its IR box, added with permission
        // granted.
        shadowOf(usb).addOrUpdateUsbDevice(AppTestSupport.usbDevice(0x4245), true);
        // Starts each test with an empty local remote table.
        for (TableRemoteControl row : local()) {
            TableRemoteControlHelper.getInstance().deleteRemoteControlData(row);
        }
        IrBox.frames.clear();
        IrBox.times.clear();
    }

    @After
    public void tearDown() {
        // Stops the search loops the screens started.
        for (ActivityController<?> controller : started) {
            try {
                // A screen the test already finished can throw here, so the error is swallowed and
                // the remaining controllers still close.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) { // finished by the test itself
            }
        }
    }

    /**
     * Covers the full path from the Me tab. It filters brands by English or Chinese name, searches
     * Hisense at the slowest speed (both codes at least 3 s apart), and checks that Previous and
     * Next toast at either end. It then runs the detail test with the set-2 power code and saves
     * the remote under a name, locally, on the server and on the Me tab with the TV icon.
     */
    @Test
    public void addsTvFoundBySearchAfterDetailTest() {
        logIn(register());
        MainActivity main = start(MainActivity.class);
        appliance(main, R.id.tvLabel).performClick();
        RemoteControlActivity search = next(main, RemoteControlActivity.class);
        click(search, R.id.btnControlType);
        popup(R.id.tvTelevision).performClick();
        BrandSearchActivity brands = next(search, BrandSearchActivity.class);
        RecyclerView list = brands.findViewById(R.id.rvBrandList);
        // The list opens with an "All brands" row ahead of the three brands.
        assertEquals(asList("All brands", "海信", "长虹", "索尼"), texts(list, R.id.tvBrandName));
        EditText filter = brands.findViewById(R.id.etSearch);
        for (String[] typed : new String[][]{{"HIS", "海信"}, {"虹", "长虹"}}) { // English or Chinese name
            filter.setText(typed[0]);
            waitFor(() -> texts(list, R.id.tvBrandName).equals(asList(typed[1])));
        }
        filter.setText("");
        waitFor(() -> texts(list, R.id.tvBrandName).size() == 4);
        pick(brands, search, "海信");
        assertEquals(search.getString(R.string.selected) + "海信", text(search, R.id.btnBrand));

        turnWheel(search.findViewById(R.id.options2), 2); // slowest: 3 s a code
        click(search, R.id.ivSearch);
        // The Hisense list has two code sets, so the search sends two frames.
        assertEquals("2", text(search, R.id.tvListSize));
        waitFor(() -> text(search, R.id.tvTips).startsWith(search.getString(R.string.search_end_prefix)));
        assertEquals(asList(frame(nec(0x00BF, 11)), frame(nec(0x00DF, 11))), IrBox.frames);
        assertTrue(IrBox.times.get(1) - IrBox.times.get(0) >= 3000);
        // The search ends on the second code, so the order shows 2.
        assertEquals("2", text(search, R.id.tvSearchOrder));

        IrBox.frames.clear();
        // The first Previous moves back to set 1 and sends its code. The second finds no earlier
        // set, so it only toasts and sends nothing.
        click(search, R.id.ivPrevious);
        click(search, R.id.ivPrevious);
        assertEquals(search.getString(R.string.toast_first_one), latestToast());
        click(search, R.id.ivNext);
        click(search, R.id.ivNext);
        assertEquals(search.getString(R.string.toast_last_one), latestToast());
        assertEquals(asList(frame(nec(0x00BF, 11)), frame(nec(0x00DF, 11))), IrBox.frames);

        click(search, R.id.ivDetailTest);
        TelevisionActivity tv = next(search, TelevisionActivity.class);
        assertEquals("Hisense TV 2-Test", text(tv, R.id.tvTitle));
        IrBox.frames.clear();
        click(tv, R.id.ivPowerBtn);
        assertEquals(asList(frame(nec(0x00DF, 1))), IrBox.frames);
        click(tv, R.id.llBack);
        answer(R.id.btnRight); // add to my remotes
        ((EditText) dialogView(R.id.etRemoteName)).setText("Living room TV");
        answer(R.id.btnRight);
        waitFor(tv::isFinishing);
        // Delivers the TV screen's result to the search screen, which then finishes itself.
        returnResult(tv, search);
        assertTrue(search.isFinishing());

        assertEquals(1, local().size());
        assertEquals("TV_HISENSE_02", local().get(0).deviceId);
        JSONObject uploaded = serverRemotes().getJSONObject(0);
        // The upload carries the typed name, the set's define id and type 1.
        assertEquals(asList("Living room TV", "D_TV_HS_2", 1), asList(uploaded.getString("device_name"),
                uploaded.getString("define_ID"), uploaded.getIntValue("type_ID")));
        RecyclerView mine = (RecyclerView) appliance(main, R.id.rvAppliance);
        assertEquals(asList("Living room TV"), texts(mine, R.id.tvApplianceName));
        assertEquals(R.drawable.ic_tv, icon(mine));
    }

    /**
     * Sony has no code sets, so search and detail test both toast the empty-list message. Adding a
     * Midea AC that is already saved toasts the re-add message and keeps one row. Once the local
     * row is deleted, the same add finishes the screen with RESULT_OK.
     */
    @Test
    public void searchRefusesEmptyResultAndKnownRemote() {
        save(remote("AC_MIDEA_01", 5, "31", "D_AC_MD_1", "Hall AC"));
        RemoteControlActivity search = start(RemoteControlActivity.class);
        chooseType(search, R.id.tvTelevision, "索尼");
        click(search, R.id.ivSearch);
        assertEquals(search.getString(R.string.empty_search_list), latestToast());
        // Reset, so latestToast can only return a toast from the next click.
        ShadowToast.reset();
        click(search, R.id.ivDetailTest);
        assertEquals(search.getString(R.string.empty_search_list), latestToast());
        ShadowToast.reset();
        click(search, R.id.ivSearch); // pressed again: still nothing to search through
        assertEquals(search.getString(R.string.empty_search_list), latestToast());

        chooseType(search, R.id.tvAirControl, "美的");
        IrBox.frames.clear();
        click(search, R.id.ivSearch);
        waitFor(() -> !IrBox.frames.isEmpty());
        click(search, R.id.tvAddControl);
        answer(R.id.btnLeft); // add
        answer(R.id.btnRight); // keep the offered name
        assertEquals(search.getString(R.string.toast_re_add_msg), latestToast());
        assertEquals(1, local().size());
        assertFalse(search.isFinishing());

        TableRemoteControlHelper.getInstance().deleteRemoteControlData(local().get(0));
        click(search, R.id.tvAddControl);
        answer(R.id.btnLeft);
        answer(R.id.btnRight);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode()); // the caller learns of the add
    }

    /**
     * With "All brands" and the AC type, the search starts at Midea AC 1, and its first frame is
     * that model's power code. The detail screen opens at 24, and one temperature-up press sends a
     * frame and leaves 25 in the saved row.
     */
    @Test
    public void searchFollowsTypeSwitchAndAddsTestedAirConditioner() {
        RemoteControlActivity search = start(RemoteControlActivity.class);
        chooseType(search, R.id.tvTelevision, "长虹");
        IrBox.frames.clear();
        click(search, R.id.ivSearch);
        waitFor(() -> text(search, R.id.tvTips).startsWith(search.getString(R.string.search_end_prefix)));
        assertEquals(asList(frame(nec(0x40BF, 11))), IrBox.frames);

        chooseType(search, R.id.tvAirControl, "All brands");
        IrBox.frames.clear();
        click(search, R.id.ivSearch);
        waitFor(() -> !IrBox.frames.isEmpty());
        assertEquals(frame(air(31, 1, 0, 0, 8, 0, 1)), IrBox.frames.get(0)); // power key of Midea AC 1

        click(search, R.id.ivDetailTest);
        AirControlActivity air = next(search, AirControlActivity.class);
        assertEquals("Midea AC 1-Test", text(air, R.id.tvTitle));
        assertEquals("24", text(air, R.id.tvTemperate));
        IrBox.frames.clear();
        click(air, R.id.ivTempAdd);
        assertEquals(asList(frame(air(31, 3, 1, 0, 8, 0, 1))), IrBox.frames);
        click(air, R.id.llBack);
        answer(R.id.btnRight);
        ((EditText) dialogView(R.id.etRemoteName)).setText("Hall AC");
        answer(R.id.btnRight);
        assertTrue(air.isFinishing());
        returnResult(air, search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        TableRemoteControl saved = local().get(0);
        assertEquals("AC_MIDEA_01", saved.deviceId);
        assertEquals("Hall AC", saved.name);
        assertEquals(25, saved.temperature);
    }

    @Test
    public void tvRemoteSendsTheCodeOfEachKey() {
        // Saved with an empty controlMode, so the TV screen builds its codes from the set alone.
        save(remote("TV_HISENSE_01", 1, "", "D_TV_HS_1", "Bedroom TV"));
        MainActivity main = start(MainActivity.class);
        TelevisionActivity tv = openFirst(main, TelevisionActivity.class, R.drawable.ic_tv);
        assertEquals("Bedroom TV", text(tv, R.id.tvTitle));
        int[] keys = {R.id.ivPowerBtn, R.id.ivMuteBtn, R.id.btnUp, R.id.btnLeft, R.id.btnOk, R.id.btnRight,
                R.id.btnDown, R.id.btnHome, R.id.btnSignal, R.id.btnMenu, R.id.btnMuteAdd, R.id.btnMuteMinus,
                R.id.btnChannelAdd, R.id.btnChannelMinus, R.id.btnBack};
        List<String> expected = new ArrayList<>();
        IrBox.frames.clear();
        for (int i = 0; i < keys.length; i++) { // order ids 1 to 14, back 29
            click(tv, keys[i]);
            if (i != 8) { // this set has no source key
                expected.add(frame(nec(0x00BF, i < 14 ? i + 1 : 29)));
            }
        }
        assertEquals(expected, IrBox.frames);
        assertEquals("Home", text(tv, R.id.btnHome));
        assertEquals(Color.WHITE, ((TextView) tv.findViewById(R.id.btnSignal)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) tv.findViewById(R.id.btnMenu)).getCurrentTextColor());
    }

    /**
     * The remote is stored powered on at 26 with direction 1. Temperature up, mode, speed and
     * direction each send one frame with the stepped state, and power off sends one more.
     * Temperature down while off sends nothing and toasts. Back keeps power 0, 27, mode 1, speed 1
     * and direction 2 in the row.
     */
    @Test
    public void airRemoteStepsItsStateAndKeepsItOnBack() {
        TableRemoteControl ac = remote("AC_GREE_01", 5, "1", "D_AC_GR_1", "Study AC");
        ac.powerSourceState = 1;
        ac.temperature = 26;
        ac.windDirection = 1;
        save(ac);
        MainActivity main = start(MainActivity.class);
        AirControlActivity air = openFirst(main, AirControlActivity.class, R.drawable.ic_kt);
        assertEquals("26", text(air, R.id.tvTemperate));
        IrBox.frames.clear();
        click(air, R.id.ivTempAdd);
        click(air, R.id.ivAirMode);
        click(air, R.id.ivWindSpeed);
        click(air, R.id.ivWindDirection);
        assertEquals(asList("27", "Cool", "Low", "Fixed"), asList(text(air, R.id.tvTemperate),
                text(air, R.id.tvAirMode), text(air, R.id.tvWindSpreed), text(air, R.id.tvWindDirection)));
        click(air, R.id.ivPowerOff);
        click(air, R.id.ivTempMinus);
        assertEquals(air.getString(R.string.tips_open_switch), latestToast());
        assertEquals(asList(frame(air(1, 3, 1, 0, 10, 0, 1)), frame(air(1, 2, 1, 0, 11, 0, 1)),
                frame(air(1, 5, 1, 1, 11, 0, 1)), frame(air(1, 6, 1, 1, 11, 1, 1)),
                frame(air(1, 1, 1, 1, 11, 1, 2))), IrBox.frames);

        click(air, R.id.llBack);
        assertTrue(air.isFinishing());
        TableRemoteControl kept = local().get(0);
        assertEquals(asList(0, 27, 1, 1, 2), asList(kept.powerSourceState, kept.temperature,
                kept.airMode, kept.windSpeed, kept.windDirection));
    }

    @Test
    public void renameAndDeleteFromTitleMenuReachServer() {
        logIn(register());
        save(remote("STV_XIAOMI_01", 2, "", "D_STV_XM_1", "Kids TV"));
        // Registers the remote on the server too, so the rename and delete below have a server row
        // to change.
        api("action", "RemoteSave", "token", UserUtil.getToken(), "user_ID", String.valueOf(UserUtil.getUid()),
                "device_ID", "STV_XIAOMI_01", "device_name", "Kids TV", "define_ID", "D_STV_XM_1", "type_ID", "2");
        MainActivity main = start(MainActivity.class);
        TelevisionActivity tv = openFirst(main, TelevisionActivity.class, R.drawable.ic_tv);
        click(tv, R.id.llRight);
        answer(R.id.tvEdit);
        ((EditText) dialogView(R.id.etRemoteName)).setText("Cartoon TV");
        answer(R.id.btnRight);
        waitFor(() -> "Cartoon TV".equals(serverRemotes().getJSONObject(0).getString("device_name")));
        assertEquals("Cartoon TV", text(tv, R.id.tvTitle));
        assertEquals("Cartoon TV", local().get(0).name);

        click(tv, R.id.llRight);
        answer(R.id.tvDelete);
        waitFor(tv::isFinishing);
        assertTrue(local().isEmpty());
        assertTrue(serverRemotes().isEmpty());
        assertEquals(0, ((RecyclerView) appliance(main, R.id.rvAppliance)).getAdapter().getItemCount());
    }

    @Test
    public void remotesFollowTheUserThroughTheCloud() {
        String phone = register();
        TableRemoteControl ac = remote("AC_GREE_02", 5, "200", "D_AC_GR_2", "Bedroom AC");
        ac.brandName = "Gree";
        save(ac);
        start(MainActivity.class);
        // The app is already running, so it receives the LOGIN broadcast.
        logIn(phone); // the LOGIN broadcast uploads the local remotes
        waitFor(() -> serverRemotes().size() == 1);
        JSONObject uploaded = serverRemotes().getJSONObject(0);
        assertEquals(asList("AC_GREE_02", "Bedroom AC", "D_AC_GR_2", "200", "Gree", 5),
                asList(uploaded.getString("device_ID"), uploaded.getString("device_name"),
                        uploaded.getString("define_ID"), uploaded.getString("device_model"),
                        uploaded.getString("brand_name"), uploaded.getIntValue("type_ID")));

        // The same user on a phone with no remotes of its own gets them from the cloud.
        TableRemoteControlHelper.getInstance().deleteRemoteControlData(local().get(0));
        MainActivity again = start(MainActivity.class);
        RecyclerView mine = (RecyclerView) appliance(again, R.id.rvAppliance);
        waitFor(() -> texts(mine, R.id.tvApplianceName).equals(asList("Bedroom AC")));
        assertEquals("200", local().get(0).controlMode);
        // Opening asked twice (init and onResume); after both answers the remote is stored once.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpRequester.class, "basicClient");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        assertEquals(1, local().size());
    }

    @Test
    public void rotateSwitchTurnsTheRemoteScreens() {
        save(remote("TV_HISENSE_01", 1, "", "D_TV_HS_1", "Bedroom TV"));
        MainActivity main = start(MainActivity.class);
        // Turning the switch on asks for confirmation: cancel leaves it off with flag 0, and
        // confirm turns it on. The TV screen then asks for reverse portrait when the switch is on
        // and sensor portrait when it is off.
        CheckBox rotate = (CheckBox) appliance(main, R.id.cbRotateSwitch);
        rotate.performClick();
        answer(R.id.btnLeft); // cancel
        assertFalse(rotate.isChecked());
        assertEquals(0, AppUtil.getRotateScreenFlag());
        rotate.performClick();
        answer(R.id.btnRight); // confirm
        assertTrue(rotate.isChecked());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                openFirst(main, TelevisionActivity.class, R.drawable.ic_tv).getRequestedOrientation());
        rotate.performClick(); // off needs no confirmation
        assertFalse(rotate.isChecked());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                openFirst(main, TelevisionActivity.class, R.drawable.ic_tv).getRequestedOrientation());
    }

    private <T extends Activity> T start(Class<T> type) {
        return track(Robolectric.buildActivity(type));
    }

    /** Starts the screen the app asked for, as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next intent the app started and checks its target class. The screen is built
        // from that intent, so its extras reach the new activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, intent));
    }

    private <T extends Activity> T track(ActivityController<T> controller) {
        started.add(controller);
        // Registers the controller before setup, so even a screen whose setup throws is closed in
        // tearDown.
        return controller.setup().get();
    }

    private static void returnResult(Activity child, Activity parent) {
        // Hands the parent the child's launching intent as the request, together with the child's
        // own result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    private void chooseType(RemoteControlActivity search, int type, String brand) {
        click(search, R.id.btnControlType);
        popup(type).performClick();
        // Opens the brand list from the type popup and picks the brand, which returns to the
        // search screen.
        pick(next(search, BrandSearchActivity.class), search, brand);
    }

    private static void pick(BrandSearchActivity brands, RemoteControlActivity search, String brand) {
        RecyclerView list = brands.findViewById(R.id.rvBrandList);
        // Finds the row by its brand name, so the brand must lie within the 4000-pixel area that
        // rows lays out.
        rows(list).get(texts(list, R.id.tvBrandName).indexOf(brand)).performClick();
        // Read before the result is delivered. When the flag is false, a tips dialog is expected
        // and is closed with its left button.
        boolean tips = !AppUtil.getTipsDisplayFlag();
        returnResult(brands, search);
        if (tips) {
            answer(R.id.btnLeft); // don't show again
        }
    }

    /** Opens the first remote of the Me tab, after checking its icon. */
    private <T extends Activity> T openFirst(MainActivity main, Class<T> screen, int icon) {
        RecyclerView mine = (RecyclerView) appliance(main, R.id.rvAppliance);
        // Checks the first row's icon before opening it, so the opened screen matches the remote
        // type.
        assertEquals(icon, icon(mine));
        rows(mine).get(0).performClick();
        return next(main, screen);
    }

    private void logIn(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(PASSWORD);
        click(login, R.id.btnLogin);
        // Logging in finishes the login screen only after the server answers, hence the wait.
        waitFor(login::isFinishing);
    }

    /** What a turn of the picker wheel ends in: the new value, reported to its listener. */
    private static void turnWheel(View wheel, int item) {
        // setValueInternal with true also notifies the value-change listener, which the public
        // setValue does not do.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                ClassParameter.from(int.class, item), ClassParameter.from(boolean.class, true));
    }

    private static View appliance(MainActivity main, int id) {
        // Fails with NoSuchElementException if MainActivity holds no MeFragment.
        Fragment me = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MeFragment).findFirst().get();
        return me.getView().findViewById(R.id.viewMyAppliance).findViewById(id);
    }

    private static List<View> rows(RecyclerView list) {
        // Measures and lays out the list at 4000×4000 exactly, so the RecyclerView creates a child
        // for every row that fits. Rows beyond that are not returned.
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 4000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int icon(RecyclerView mine) {
        // Returns the resource id the first row's logo background was created from, which tests
        // compare with R.drawable ids.
        return shadowOf(rows(mine).get(0).findViewById(R.id.ivLogo).getBackground()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void answer(int button) {
        dialogView(button).performClick();
    }

    private static View popup(int id) {
        // Looks in the application's latest popup window, which is the type menu that
        // btnControlType opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The USB frame for an IR code: 55 00 LEN 01 code SUM. */
    private static String frame(String code) {
        // The length byte is the code's byte count plus 5: four header bytes and the checksum. For
        // nec(0x00BF, 11) = "00BF4DB2" the body is 5500090100BF4DB2, whose bytes sum to 541, so
        // the frame ends in 541 mod 256 = 0x1D.
        String body = String.format(Locale.ROOT, "5500%02X01%s", code.length() / 2 + 5, code);
        int sum = 0;
        for (int i = 0; i < body.length(); i += 2) {
            sum += Integer.parseInt(body.substring(i, i + 2), 16);
        }
        return body + String.format(Locale.ROOT, "%02X", sum % 256);
    }

    /** The key code the asset holds for a TV code set (NEC address) and key order id. */
    private static String nec(int address, int order) {
        // For order 11 the command is 77 = 0x4D and its complement is 0xB2, so address 0x00BF
        // gives "00BF4DB2". The & 0xFF keeps orders whose product exceeds 255 to one byte.
        int command = (order * 7) & 0xFF;
        return String.format(Locale.ROOT, "%04X%02X%02X", address, command, ~command & 0xFF);
    }

    private static String air(int model, int key, int... state) {
        // Takes the first string that Remote_obj's generator returns for the given model, key and
        // state values.
        return new Remote_obj().Creat_air_code(model, key, state)[0];
    }

    /**
     * Sets only the five fields given. Tests set brand or state fields on the result before saving
     * it.
     */
    private static TableRemoteControl remote(String deviceId, int type, String mode, String defineId, String name) {
        TableRemoteControl remote = new TableRemoteControl();
        remote.deviceId = deviceId;
        remote.controlType = type;
        remote.controlMode = mode;
        remote.defineId = defineId;
        remote.name = name;
        return remote;
    }

    private static void save(TableRemoteControl remote) {
        TableRemoteControlHelper.getInstance().saveRemoteControlData(remote);
    }

    private static List<TableRemoteControl> local() {
        return TableRemoteControlHelper.getInstance().getRemoteControlData();
    }

    private static String register() {
        // "13" followed by a zero-padded nine-digit number, from 000000000 to 999999999.
        String phone = String.format(Locale.ROOT, "13%09d", new Random().nextInt(1_000_000_000));
        api("action", "SendRegMSG", "phone_no", phone);
        api("action", "UserRegister", "phone_no", phone, "password", BaseUtil.getMD5(PASSWORD));
        return phone;
    }

    private static JSONArray serverRemotes() {
        // Returns the data.remotes array of the RemoteList answer for the user that UserUtil
        // currently holds.
        return api("action", "RemoteList", "token", UserUtil.getToken(), "user_ID", String.valueOf(UserUtil.getUid()))
                .getJSONObject("data").getJSONArray("remotes");
    }

    private static JSONObject api(String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // Takes form fields as key-value pairs, so the argument count must be even.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(AppTestSupport.server().baseUrl() + "app_api.aspx/")
                .post(body.build()).build();
        // Uses its own client rather than the app's, and try-with-resources closes each response.
        // An IO failure becomes a test failure.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
