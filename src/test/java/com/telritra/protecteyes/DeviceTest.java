/*
 * Drives MainActivity under Robolectric against a simulated eye-protection device reached over USB
 * or Bluetooth LE, and checks the frames the app writes, the toasts and status texts it shows, and
 * the coin records it leaves on the test server. USB traffic goes through the EyeDeviceLink
 * shadow. It logs each outgoing frame into usbSent and builds each reply from the last command
 * byte and the static plugged and alarms fields, which plug, unplug and the tests set. Bluetooth
 * traffic goes through Robolectric's GATT shadows, and fromStack raises every stack callback on a
 * separate thread before idling the main looper. setUp resets the static fields and both helper
 * singletons, because they outlive a single test, and tearDown drops scheduled jobs. Tests that
 * check coins call logIn before start.
 */
package com.telritra.protecteyes;

import static com.telritra.protecteyes.AppTestSupport.advance;
import static com.telritra.protecteyes.AppTestSupport.latestToast;
import static com.telritra.protecteyes.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.ble.callback.OnWriteCallback;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.Apis;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.http.resp.WalletDetailsResp;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.ui.adapter.ItemDeviceAdapter;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.DataTool;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The eye-protection device and the IR box, played through Robolectric's USB and Bluetooth shadows:
 * ShadowUsbManager holds the plugged device, UsbPermissionDialog keeps the app's permission request,
 * EyeDeviceLink (below) answers bulk transfers as the device would, and the Bluetooth stack's
 * callbacks are played from another thread as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTest.EyeDeviceLink.class, DeviceTest.UsbPermissionDialog.class})
public class DeviceTest {
    // Vendor ids that plug hands to AppTestSupport.usbDevice. EyeDeviceLink gives EYE_DEVICE a
    // different identify reply from any other id, including 0.
    private static final int IR_BOX = 0x4245, EYE_DEVICE = 0x4246;
    // Source of the random phone numbers that logIn registers.
    private static final Random RANDOM = new Random();

    /** USB frames the app sent, as hex; the plugged device's vendor id; its alarm count. */
    static final List<String> usbSent = new ArrayList<>();
    // Set by plug and reset to 0 by unplug. EyeDeviceLink reads it when it builds the reply to
    // command 1, so it must be set before the app identifies the device.
    static int plugged;
    // The alarm count the simulated device reports for command 3. It is read only when that reply
    // is built, so tests may set it after plugging as long as they set it before reading coins.
    static int alarms;

    /** Plays the USB device: records each OUT transfer and answers the next IN read. */
    @Implements(UsbDeviceConnection.class)
    public static class EyeDeviceLink extends ShadowUsbDeviceConnection {
        /**
         * The byte at index 4 of the last OUT frame. An IN read answers whatever was written last,
         * so the app must write a command before it reads; for "55000601035F" it is 0x03, which
         * selects the alarm-count reply.
         */
        private int cmd;

        /**
         * Replaces the real bulk transfer. An OUT transfer reports the full length as written, and
         * an IN transfer copies a canned reply into the caller's buffer and returns that reply's
         * size, not the requested length.
         */
        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                // Only the first length bytes are logged, so a buffer larger than the frame leaves
                // no trailing bytes in usbSent.
                usbSent.add(DataTool.bytesToHexString(Arrays.copyOf(buffer, length)));
                cmd = buffer[4];
                return length;
            }
            // The reply to command 1 depends on plugged. The reply to command 3 carries alarms as
            // two bytes and then a checksum, and every other command gets one fixed reply. The
            // checksum term holds because 0x55+0x08+0x01+0x03 is 0x61: with alarms at 2 the reply
            // is 5500080103000263, and 0x63 = 99 is the sum of the seven bytes before it.
            String reply = cmd == 1 ? (plugged == EYE_DEVICE ? "55000C0101EE010203040560" : "55000601015D")
                    : cmd == 3 ? String.format("5500080103%04X%02X", alarms, (0x61 + alarms) & 0xFF)
                    : "55000601025E";
            byte[] bytes = DataTool.hexStringToBytes(reply);
            // No length check is made here, so the app's IN buffer must hold at least the reply's
            // size, which is 12 bytes for the longest reply.
            System.arraycopy(bytes, 0, buffer, 0, bytes.length);
            return bytes.length;
        }
    }

    /** Plays the system's USB permission dialog: keeps the request the app made, for the test to answer. */
    @Implements(UsbManager.class)
    public static class UsbPermissionDialog extends ShadowUsbManager {
        /**
         * The PendingIntent from the app's latest requestPermission call. It is null until the app
         * asks and is reset in setUp. A test grants access by sending it with EXTRA_DEVICE and
         * EXTRA_PERMISSION_GRANTED, as usbDeviceIsIdentifiedWhenPlugged does.
         */
        static PendingIntent asked;

        /**
         * Only stores the intent, so the request stays open until the test sends it.
         */
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            asked = pi;
        }
    }

    private Application app;
    private MainActivity main;
    private UsbDevice usbDevice;
    private BluetoothAdapter adapter;
    private BluetoothDevice cmx;
    // A service and characteristic with BleConnectHelper's UUIDs. JUnit builds a new test instance
    // for each method, so each test gets fresh objects and setUp adds the characteristic only
    // once. connected offers the service to the app, and fromDevice pushes values through the
    // characteristic.
    private final BluetoothGattService service = new BluetoothGattService(BleConnectHelper.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BleConnectHelper.UUID_WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Declares the LE feature and grants the scan and connect permissions that the Bluetooth
        // tests rely on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The helpers are process-wide singletons; each test is a new process start.
        ReflectionHelpers.setStaticField(BleConnectHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(UsbManageHelper.class, "mInstance", null);
        // The shadows read these statics during the next start, so values left by an earlier test
        // must be cleared first.
        usbSent.clear();
        UsbPermissionDialog.asked = null;
        plugged = 0;
        alarms = 0;
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The one remote device heard in every Bluetooth test. advertise, connected and the GATT
        // shadows all find it by this address.
        cmx = adapter.getRemoteDevice("C0:FF:EE:00:00:01");
        shadowOf(cmx).setName("CMX");
        service.addCharacteristic(characteristic);
    }

    @After
    public void tearDown() {
        // Clears the jobs the app scheduled, so none of them run into the next test.
        SchedulerManager.getScheduler().removeAllJobs();
    }

    // Sets the sensitivity to 4 and sends it with a null callback. The frame checked is the last
    // one written to the GATT.
    @Test
    public void sensitivityFrameCarriesLevelAndChecksum() throws Exception {
        start();
        BluetoothGatt gatt = linkBySearch();
        AppUtil.setSensitivity(4);
        AppUtil.sensitivitySetting(null);
        assertEquals("55AA0601020400F3", written(gatt));
    }

    // Each of three plug-ins sends exactly one identify frame: the IR box, the eye device after an
    // unplug, and a box plugged without permission. The last one sends nothing until the saved
    // permission intent comes back granted.
    @Test
    public void usbDeviceIsIdentifiedWhenPlugged() throws Exception {
        start();
        plug(IR_BOX, true);
        assertEquals(List.of("55000601015D"), usbSent);
        assertEquals(app.getString(R.string.toast_remote_connect_success), latestToast());
        assertTrue(UsbManageHelper.getInstance().isDeviceConnected());

        unplug();
        plug(EYE_DEVICE, true);
        assertEquals(List.of("55000601015D", "55000601015D"), usbSent);
        assertEquals("TypeC护眼宝连接成功", latestToast());
        assertTrue(UsbManageHelper.getInstance().isEyesDeviceConnected());

        unplug();
        usbSent.clear();
        plug(IR_BOX, true, false); // a device the user has not allowed yet: the app asks first
        assertTrue(usbSent.isEmpty());
        shadowOf(usbManager()).addOrUpdateUsbDevice(usbDevice, true); // the user allows it
        UsbPermissionDialog.asked.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Lets the broadcast from the PendingIntent reach the app's receiver on the main looper.
        idle();
        assertEquals(List.of("55000601015D"), usbSent);
        assertTrue(UsbManageHelper.getInstance().isDeviceConnected());
    }

    // While logged out, tapping sensitivity only toasts a login tip and opens no dialog. Once
    // logged in with the eye device plugged, each confirmed setting writes one USB frame, two in
    // all.
    @Test
    public void meTabSettingsGoToEyeDevice() throws Exception {
        start();
        tab(1);
        click(R.id.ctlSensitivity);
        assertEquals(app.getString(R.string.tips_login_operation), latestToast());
        assertNull(ShadowDialog.getLatestDialog());

        logIn();
        plug(EYE_DEVICE, true);
        // Drops the identify frame from plugging, so only the two settings frames are compared.
        usbSent.clear();
        click(R.id.ctlSensitivity);
        answer(R.id.rbMax);
        assertEquals(4, AppUtil.getSensitivity());
        assertEquals("Maximum", text(R.id.tvSensitivity));

        click(R.id.ctlDist);
        answer(R.id.rbHigh);
        assertEquals(45, AppUtil.getUserTime());
        assertEquals("45 minutes", text(R.id.tvDist));
        assertEquals(List.of("55000C01020004001E000A90", "551B2A6F1D7CCF19340901BA"), usbSent);
    }

    // logIn sets today's total to 20. The first read adds 5 (25), a second read without a replug
    // is refused, the replugged read deducts 10 (15), and the last read neither adds nor deducts,
    // which leaves 15.
    @Test
    public void readingAlarmCountSettlesCoinsOncePerPlugIn() throws Exception {
        logIn();
        start();
        plug(EYE_DEVICE, true);
        advance(120_000);
        alarms = 2; // two connected minutes at 2 alarms a minute: a budget of 4
        usbSent.clear();
        readCoins(R.id.btnLeft);
        assertEquals(List.of("55000601035F"), usbSent);
        assertTrue(toasts().contains("报警2次,成功读取小红花5朵"));
        // today's total follows the server's answer
        waitFor(() -> lastCoinChange().equals("5 读取奖励5朵小红花") && updated() == 1
                && UserUtil.getTodayConins_no_update() == 25);

        tab(0);
        click(R.id.tvReadCoins);
        assertTrue(toasts().contains("您已经读取过了,请重新插拔护眼宝"));

        // Only a replug allows another read.
        unplug();
        plug(EYE_DEVICE, true);
        alarms = 3; // over the one-minute budget of 2
        readCoins(R.id.btnLeft);
        assertTrue(toasts().contains("报警3次,扣除小红花10朵"));
        waitFor(() -> lastCoinChange().equals("-10 读取减扣10朵小红花") && updated() == 2
                && UserUtil.getTodayConins_no_update() == 15);

        unplug();
        plug(EYE_DEVICE, true);
        alarms = 2;
        readCoins(R.id.btnLeft);
        assertTrue(toasts().contains("报警2次,没有小红花,请下次继续加油"));
        assertEquals(15, UserUtil.getTodayConins_no_update());
    }

    // Reporting the device as pulled out deducts 20, which takes logIn's 20 to 0. It also sets the
    // day's flag, so the next read-coins tap is refused.
    @Test
    public void pulledOutDeductsAndLocksTheDay() throws Exception {
        logIn();
        start();
        plug(EYE_DEVICE, true);
        readCoins(R.id.btnRight);
        assertTrue(UserUtil.getTodayPlus());
        waitFor(() -> lastCoinChange().equals("-20 拔掉减扣20朵小红花") && updated() == 1
                && UserUtil.getTodayConins_no_update() == 0);
        click(R.id.tvReadCoins);
        assertTrue(toasts().contains("今天有非正常拔出,不能获取奖励了哦"));
    }

    // The device is already listed before MainActivity starts and no attach broadcast is sent, yet
    // status[0] shows. Unplugging shows status[5] and broadcasts COUNTER_TIME with state 1, and
    // replugging brings back status[0].
    @Test
    public void meTabShowsEyeDeviceStatusAndStopsTimerOnUnplug() {
        plug(EYE_DEVICE, false); // already in the socket when the app starts
        start();
        String[] status = app.getResources().getStringArray(R.array.device_status);
        assertEquals(status[0], text(R.id.tvDeviceStatus));

        // Clears earlier broadcasts, so the check below finds only what unplug caused.
        shadowOf(app).clearBroadcastIntents();
        unplug();
        advance(3000);
        assertEquals(status[5], text(R.id.tvDeviceStatus));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "com.telritra.protecteyes.action.COUNTER_TIME".equals(i.getAction()) && i.getIntExtra("state", 0) == 1));

        plug(EYE_DEVICE, true);
        advance(3000);
        assertEquals(status[0], text(R.id.tvDeviceStatus));
    }

    // Hearing the device twice in one scan opens a single GATT. Turning the switch off closes it,
    // makes writes fail and leaves no scan running after 30 s. Turning it on opens a second GATT
    // to cmx and shows a connecting dialog until the link is up.
    @Test
    public void autoConnectLoopAndSwitch() {
        start();
        tab(1);
        advance(7000); // the loop's first look is 12 s after start
        advertise();
        BluetoothGatt gatt = advertise(); // heard again while the scan runs: still one link
        assertEquals(1, shadowOf(cmx).getBluetoothGatts().size());
        connected(gatt);

        click(R.id.cbSwitch); // off: the link is closed
        // The stored flag reads 1 while auto-connect is off and 0 while it is on.
        assertEquals(1, AppUtil.getAutoConnectFlag());
        assertFalse(shadowOf(gatt).isConnected());
        // An array, so the anonymous callback can store the error code; it stays 0 if onFailed
        // never runs.
        int[] failed = {0};
        BleConnectHelper.getInstance().writeBuffer("55AA000104FB", new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode) {
                failed[0] = errorCode;
            }
        });
        assertEquals(OnWriteCallback.FAILED_OPERATION, failed[0]);
        advance(30_000);
        // An empty callback list 30 s later shows the loop does not scan while the switch is off.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        click(R.id.cbSwitch); // on: connect to the device known from the last link
        assertEquals(0, AppUtil.getAutoConnectFlag());
        assertEquals(2, shadowOf(cmx).getBluetoothGatts().size());
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        connected(shadowOf(cmx).getBluetoothGatts().get(1));
        waitFor(() -> !connecting.isShowing());
    }

    // The first search dialog closes between 39 s and 40.5 s after the tap, with an end-of-search
    // toast. The second search hears cmx, toasts that it is connecting and times out, because no
    // connection is ever reported. Two more searches each open a new link.
    @Test
    public void searchConnectsFirstDeviceHeard() {
        start();
        tab(1);
        click(R.id.ctlSearchBt);
        Dialog searching = ShadowDialog.getLatestDialog();
        advance(39_000);
        assertTrue(searching.isShowing());
        advance(1500);
        assertFalse(searching.isShowing());
        assertEquals(app.getString(R.string.tips_end_search), latestToast());

        click(R.id.ctlSearchBt);
        advertise();
        assertEquals(app.getString(R.string.toast_connecting_protect_eyes), latestToast());
        // Together with advertise's 2 s, this is 14 s after the device was heard.
        advance(12_000); // the device never answers
        waitFor(() -> app.getString(R.string.toast_connect_timeout).equals(latestToast()));

        BluetoothGatt first = linkBySearch();
        assertEquals(app.getString(R.string.toast_connect_success), latestToast());
        assertNotSame(first, linkBySearch()); // a new search drops the link and links again
        assertEquals(app.getString(R.string.toast_connect_success), latestToast());
    }

    // Binds one holder twice. At position 0 the selected flag shows, and rebound to position 1 it
    // must be hidden, so a recycled row keeps no mark from the device it showed before.
    @Test
    public void deviceListMarksOnlyTheSelectedRow() {
        List<BluetoothDevice> heard = new ArrayList<>(List.of(cmx));
        ItemDeviceAdapter list = new ItemDeviceAdapter(app, heard, null);
        ItemDeviceAdapter.ViewHolder row = list.onCreateViewHolder(new RecyclerView(app), 0);
        list.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.ivSelectedFlag.getVisibility());
        heard.add(adapter.getRemoteDevice("C0:FF:EE:00:00:02"));
        list.onBindViewHolder(row, 1); // the row recycled for a device heard later
        assertEquals(View.GONE, row.ivSelectedFlag.getVisibility());
    }

    // Once services are found, the app writes one frame at once and a second after 1 s. After 15
    // connected minutes, an award of 10 coins with reason_award_coin1 is on the server.
    @Test
    public void servicesDiscoveredStartsHandshakeAndAwardChain() throws Exception {
        logIn();
        start();
        BluetoothGatt gatt = linkBySearch();
        assertEquals("55AA000101FE", written(gatt));
        advance(1000);
        assertEquals("55AA0601020100F6", written(gatt));
        advance(15 * 60_000);
        String reason = app.getString(R.string.reason_award_coin1);
        waitFor(() -> lastCoinChange().equals("10 " + reason) && updated() == 1);
    }

    // Each frame arrives as a characteristic notification, and the app's latest write or the tone
    // count shows how it was handled. A close distance during rest time plays no tone, while the
    // same reading outside it plays one. A refused sensitivity is written again 60 s later, but
    // not at 59 s. A device-info frame ends in a server report carrying its number and type.
    @Test
    public void deviceFramesAreHandled() throws Exception {
        start();
        BluetoothGatt gatt = linkBySearch();
        advance(1000); // after the handshake
        fromDevice(gatt, "55AA0081057A"); // heartbeat
        assertEquals("55AA010105F9", written(gatt));

        fromDevice(gatt, "55AA028104FFFF7B"); // no distance
        AppUtil.setIsRestTime(true);
        fromDevice(gatt, "55AA028104006415");
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        AppUtil.setIsRestTime(false);
        fromDevice(gatt, "55AA028104006415"); // too close
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        fromDevice(gatt, "55AA018102007C"); // sensitivity refused
        advance(59_000);
        assertEquals("55AA010105F9", written(gatt));
        advance(1000);
        assertEquals("55AA0601020100F6", written(gatt));

        fromDevice(gatt, "55AA0981010205A1B2C3D4E5F6A9"); // device info
        // Reads the test server's deviceReports field by reflection. waitFor polls it because the
        // report arrives from a network call.
        List<JSONObject> reports = ReflectionHelpers.getField(AppTestSupport.server(), "deviceReports");
        waitFor(() -> reports.stream().anyMatch(r -> "A1B2C3D4E5F6".equals(r.getString("device_num"))
                && "2".equals(r.getString("device_type"))));
    }

    // Before any link, a picked voice is refused with a toast and voice 1 stays saved. Once
    // linked, confirming the dialog unchanged writes the saved voice, and picking row 2 saves and
    // writes voice 2.
    @Test
    public void voiceChoiceIsSavedAndSentOnlyWhenConnected() throws Exception {
        start();
        tab(1);
        click(R.id.ctlVoiceSetting);
        pick(2);
        assertEquals(app.getString(R.string.toast_setting_after_connect), latestToast());
        assertEquals(1, AppUtil.getSelectVoice());

        BluetoothGatt gatt = linkBySearch();
        click(R.id.ctlVoiceSetting); // confirmed as shown: the saved voice
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(1, AppUtil.getSelectVoice());
        assertEquals("55AA06010301F5", written(gatt));

        click(R.id.ctlVoiceSetting);
        pick(2);
        assertEquals(2, AppUtil.getSelectVoice());
        assertEquals("55AA06010302F4", written(gatt));
        assertEquals("Beep", text(R.id.tvVoice));
    }

    // A state change with status 133 to DISCONNECTED shows status[6] and a failure toast, and a
    // plain disconnect of a working link shows status[5]. A device whose only service has another
    // UUID never reaches CONNECTED, and the search ends in the connect timeout.
    @Test
    public void bleFailureAndDisconnectAreShown() {
        start();
        tab(1);
        String[] status = app.getResources().getStringArray(R.array.device_status);
        click(R.id.ctlSearchBt);
        BluetoothGatt gatt = advertise();
        advance(2000);
        fromStack(() -> shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED));
        assertEquals(status[6], text(R.id.tvDeviceStatus));
        assertEquals(app.getString(R.string.tips_ble_connect_failed), latestToast());

        BluetoothGatt link = linkBySearch();
        fromStack(() -> shadowOf(link).notifyDisconnection(cmx.getAddress()));
        assertEquals(status[5], text(R.id.tvDeviceStatus));
        assertEquals(app.getString(R.string.tips_ble_disconnect), latestToast());

        click(R.id.ctlSearchBt); // a device without the main service is dropped, and the link fails
        BluetoothGatt other = advertise();
        shadowOf(other).addDiscoverableService(new BluetoothGattService(UUID.fromString("00001800-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY));
        fromStack(() -> shadowOf(other).notifyConnection(cmx.getAddress()));
        assertNotEquals(BluetoothProfile.STATE_CONNECTED, BleConnectHelper.getInstance().getDeviceState());
        advance(10_000);
        waitFor(() -> app.getString(R.string.toast_connect_timeout).equals(latestToast()));
    }

    // ------------------------------------------------------------------ the app

    private void start() {
        // setup() takes the activity through resume, and the clock then moves 5 s.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(5000); // start-up jobs: update check, first USB look, USB connect with tips
    }

    private void tab(int position) {
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(position);
        // Idles the main looper, so work posted by the tab change has run before the test looks at
        // views or toasts.
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Checks the option in the open dialog and confirms. */
    private static void answer(int optionId) {
        // Acts on the most recently created dialog, so the option and confirm button must both
        // belong to it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(optionId).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    /** Taps row n of the open list dialog and confirms. */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles first, because findViewHolderForAdapterPosition only finds rows that are already
        // laid out.
        idle();
        RecyclerView list = dialog.findViewById(R.id.rvSelectionList);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle();
    }

    // Opens the read-coins dialog from the home tab and taps the given button. In these tests
    // btnLeft reads the count and btnRight reports a pull-out.
    private void readCoins(int button) {
        tab(0);
        click(R.id.tvReadCoins);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** Texts of the toasts shown so far (a server answer may already have replaced the latest). */
    private List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(app).getShownToasts()) {
            // Every toast here uses a custom view, so its text is read from tvToast.
            texts.add(((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString());
        }
        return texts;
    }

    /**
     * How many ChangeCoins answers the app has taken ("更新成功"). Waiting for them too keeps an
     * answer from landing in the next test's start-up, where it has no application to broadcast to.
     */
    private int updated() {
        // A count rather than a boolean, so a test can wait for the first, second and later
        // answers in turn.
        return Collections.frequency(toasts(), "更新成功");
    }

    private static void idle() {
        // Runs only tasks that are already due on the paused main looper. Delayed tasks need the
        // clock moved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ the USB device

    private UsbManager usbManager() {
        return (UsbManager) app.getSystemService(Context.USB_SERVICE);
    }

    // Plugs the device with permission already granted.
    private void plug(int vendorId, boolean announce) {
        plug(vendorId, announce, true);
    }

    // Adds the device to the manager's list, with or without permission. With announce false no
    // broadcast is sent, so the app finds the device only when it looks, as if it had been plugged
    // before start.
    private void plug(int vendorId, boolean announce, boolean allowed) {
        usbDevice = AppTestSupport.usbDevice(vendorId);
        // Set before the broadcast, so the identify reply matches this device.
        plugged = vendorId;
        shadowOf(usbManager()).addOrUpdateUsbDevice(usbDevice, allowed);
        if (announce) {
            app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usbDevice));
            idle();
        }
    }

    private void unplug() {
        shadowOf(usbManager()).removeUsbDevice(usbDevice);
        plugged = 0;
        // plugged is already 0 when the detach broadcast lands, so any identify read after this
        // point gets the non-eye reply.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, usbDevice));
        idle();
    }

    // ------------------------------------------------------------------ the BLE device

    /** The device is heard by the running scan; returns the link the app then opens to it. */
    private BluetoothGatt advertise() {
        // Iterates over a copy, since a callback that stops the scan can remove itself while the
        // loop runs. Each call passes RSSI -60 and an empty scan record.
        new ArrayList<>(shadowOf(adapter).getLeScanCallbacks()).forEach(c -> c.onLeScan(cmx, -60, new byte[0]));
        advance(2000); // a search connects 2 s after stopping its scan
        List<BluetoothGatt> links = shadowOf(cmx).getBluetoothGatts();
        // Returns the newest GATT, so a repeated advertise or a new search yields the link just
        // opened.
        return links.get(links.size() - 1);
    }

    /** The device accepts the link and offers its service. */
    private void connected(BluetoothGatt gatt) {
        // The service is added before connection is reported, so the discovery that follows finds
        // it.
        shadowOf(gatt).addDiscoverableService(service);
        fromStack(() -> shadowOf(gatt).notifyConnection(cmx.getAddress()));
    }

    /** Search new device on the Me tab; the device answers and links. */
    private BluetoothGatt linkBySearch() {
        tab(1);
        click(R.id.ctlSearchBt);
        BluetoothGatt gatt = advertise();
        connected(gatt);
        return gatt;
    }

    private void fromDevice(BluetoothGatt gatt, String frame) {
        fromStack(() -> {
            // The value is set before the callback is raised, because the app reads it from the
            // characteristic inside onCharacteristicChanged.
            characteristic.setValue(DataTool.hexStringToBytes(frame));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        });
    }

    private static String written(BluetoothGatt gatt) {
        // The newest bytes ever written to this GATT. If the app wrote nothing since the last
        // check, the same frame comes back.
        return DataTool.bytesToHexString(shadowOf(gatt).getLatestWrittenBytes());
    }

    /** Bluetooth callbacks come on a binder thread, not the main one. */
    private static void fromStack(Runnable event) {
        // join waits for the callback to finish, and the idle that follows runs whatever it posted
        // to the main thread. An interrupt becomes a test failure.
        Thread stack = new Thread(event, "binder");
        stack.start();
        try {
            stack.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    // ------------------------------------------------------------------ the server

    /**
     * A new account (SMS code, register) whose child has 100 coins from earlier days and has had
     * today's login bonus, saved as from a login reply.
     */
    private static void logIn() throws IOException {
        Apis api = Requester.getVMRequester();
        Map<String, String> form = new HashMap<>();
        form.put("action", "SendRegMSG");
        // "13" followed by a random number from 100000000 to 999999999 gives an eleven-digit phone
        // number, so each call almost surely registers a new account.
        form.put("phone_no", "13" + (100_000_000 + RANDOM.nextInt(900_000_000)));
        api.getAuthCode(form).execute();
        form.put("action", "UserRegister");
        // The form carries the password as BaseUtil's MD5 of it.
        form.put("password", BaseUtil.getMD5("secret1"));
        UserInfoResp user = api.register(form).execute().body();
        Map<String, Object> query = new HashMap<>();
        query.put("token", user.login_token);
        query.put("user_ID", user.user_ID);
        // The same map serves ChangeCoins and then InfoUpdate. Its token, ids and change fields
        // are still in it for the second call.
        query.put("action", "ChangeCoins");
        query.put("baby_ID", user.baby.get(0).baby_ID);
        query.put("change_value", 100);
        query.put("change_reason", "earlier days");
        api.changeCoins(query).execute();
        query.put("action", "InfoUpdate");
        user = api.getUserInfo(query).execute().body();
        UserUtil.saveUser(user);
        UserUtil.saveSelectedBaby(user.baby.get(0));
        // Sets today's total to 20, the figure the coin tests add to and deduct from.
        UserUtil.setTodayConins(20);
    }

    /** The newest entry of the selected child's coin record on the server: "value reason". */
    private static String lastCoinChange() {
        Map<String, Object> query = new HashMap<>();
        query.put("action", "GetCoinDetail");
        query.put("user_ID", UserUtil.getUid());
        query.put("token", UserUtil.getToken());
        // Asks for one entry on page 1, which is the newest entry.
        query.put("page_count", 1);
        query.put("cur_page", 1);
        try {
            // An empty record makes get(0) throw.
            WalletDetailsResp.DetailsData newest = Requester.getVMRequester().getWalletDetails(query).execute().body().data.get(0);
            return newest.change_value + " " + newest.change_reason;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
