/*
 * Keeps one shared helper that drives Android BLE: it turns the adapter on, runs a timed scan,
 * opens a GATT link, finds the main service's characteristics, writes hex commands and hands
 * notifications to registered receivers. Control runs from startScan or connectDevice to
 * connectGatt, then to onConnectionStateChange, which starts service discovery, and on to
 * onServicesDiscovered, which sets the characteristics writeBuffer and onCharacteristicChanged
 * use. mBleGatt, isConnectSuccess and mDeviceState are shared by caller threads and GATT callback
 * threads. Results reach the main thread through runOnMainThread and the Handler. initBLE must run
 * first, because everything else needs mBleAdapter.
 */
package com.telritra.protecteyes.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ble.callback.ConnectCallback;
import com.telritra.protecteyes.ble.callback.OnReceiverCallback;
import com.telritra.protecteyes.ble.callback.OnWriteCallback;
import com.telritra.protecteyes.ble.callback.ScanCallback;
import com.telritra.protecteyes.ble.request.ReceiverRequestQueue;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.DataTool;

import java.util.HashMap;
import java.util.UUID;

/**
 * One instance serves the whole app. Its fields are read and written from caller threads and from
 * GATT callback threads, and nothing is locked except creating the instance.
 */
public class BleConnectHelper {
    private static final String TAG = "BleConnectHelper";

    /**
     * These are the message codes the GATT callback posts to the Handler given to initHandler.
     */
    public static final int CONNECT_SUCCESS = 20;
    public static final int CONNECT_FAILED = 21;
    public static final int CONNECT_DISCONNECT = 22;
    public static final int SERVICES_DISCOVERED = 23;
    public static final int RE_CONNECT_SUCCESS = 24;

    public static final int RECEIVE_DATA = 24;

    // 断连后的最大重连次数
    public static final int MAX_RE_CONNECT = 1;

    /**
     * The main service looked up in onServicesDiscovered. Without it, no characteristic is
     * assigned.
     */
    public static final UUID UUID_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");//ble主服务
    public static final UUID UUID_READ = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE = UUID.fromString("00002a3d-0000-1000-8000-00805f9b34fb");
    /**
     * UUID_NOTIFY equals UUID_WRITE, so both getCharacteristic calls return the same
     * characteristic. Writes and incoming notifications therefore share it.
     */
    public static final UUID UUID_NOTIFY = UUID.fromString("00002a3d-0000-1000-8000-00805f9b34fb");

    /**
     * The same service as UUID_SERVICE, in text form. connectDevice passes it as a scan filter,
     * and a non-empty filter turns on auto-connect in mLeScanCallback.
     */
    public static final String MAIN_SERVICE_UUID = "0000180a-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_NAME = "CMX";

    /**
     * Only the STATE_CONNECTED branch sets this to true. The timeout jobs in connect and
     * connectDevice read it to decide whether the attempt failed.
     */
    private boolean isConnectSuccess = false;

    /**
     * This is true only for a scan filtered by service UUID. Only then does mLeScanCallback
     * connect by itself.
     */
    private boolean mIsSpecified = false;

    // 连接超时时间
    private static final int CONNECTION_TIME_OUT = 10000;

    /**
     * 最大mtu
     */
    private static final int MAX_MTU_SIZE = 100;

    // app发起重连的次数
    private int mReConnectCounter = 0;

    /**
     * 扫描时间
     */
    private static final int SCAN_TIME = 10000;

    /**
     * Bounds the scan's length and polls the pause flag. Each startLeScan replaces it.
     */
    private CountDownTimer mTimer;
    private boolean mIsScanning;//是否正在搜索
    private BluetoothAdapter mBleAdapter;

    private BluetoothManager mBleManager;
    private static BleConnectHelper mInstance = null;
    private OnWriteCallback mOnWriteCallback;
    private final ReceiverRequestQueue mReceiverRequestQueue = new ReceiverRequestQueue();

    private BluetoothGatt mBleGatt;

    private BluetoothGattCharacteristic mReadCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mNotifyCharacteristic;

    /**
     * reConnectDevice sets this so that the next connected event posts RE_CONNECT_SUCCESS instead
     * of CONNECT_SUCCESS. That event then clears it.
     */
    private boolean mIsReconnect = false;
    /**
     * Holds the last newState from onConnectionStateChange. A repeated STATE_CONNECTED that
     * matches it is ignored. closeGatt and destroy set it back to disconnected so the next link
     * counts as new.
     */
    private int mDeviceState;// 蓝牙设备的连接状态

    /**
     * onServicesDiscovered sets this and saves its address. connectDevice and reConnectDevice
     * reuse it.
     */
    private BluetoothDevice mCurConnectedDevice;

    /**
     * While true, the next reConnectDevice call does nothing and clears the flag. A disconnect in
     * that state also closes and drops mBleGatt.
     */
    private boolean isOperateByUser = false;

    private ConnectCallback mConnectCallback;
    /**
     * The scan timer polls this flag once a second. startScan clears it.
     */
    private boolean mIsPause = false;
    /**
     * 弹出提示
     */
    private boolean mIsShowTips = false;

    /**
     * Creates the instance on first use. The second null check inside the lock keeps two threads
     * that both passed the first check from creating two instances.
     */
    public static BleConnectHelper getInstance() {
        if (BleConnectHelper.mInstance == null) {
            synchronized (BleConnectHelper.class) {
                if (BleConnectHelper.mInstance == null) {
                    BleConnectHelper.mInstance = new BleConnectHelper();
                }
            }
        }
        return BleConnectHelper.mInstance;
    }

    /**
     * 初始化蓝牙
     *
     * @return 是否成功请求开启蓝牙
     */
    public boolean initBLE() {
        // Without the BLE feature, the adapter fields stay null, and later calls return early or
        // report failure.
        if (!ProtectEyesApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        mBleManager = (BluetoothManager) ProtectEyesApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBleAdapter = mBleManager.getAdapter();
        if (mBleAdapter == null) {
            return false;
        }
        // Returns true only when the adapter was off and the request to turn it on was accepted.
        // An adapter that is already on also gives false, so false alone does not mean failure.
        if (!mBleAdapter.isEnabled()) {
            return mBleAdapter.enable();
        }
        return false;
    }

    private Handler mHandler;

    /**
     * 初始化Handler
     *
     * @param handler
     */
    public void initHandler(Handler handler) {
        // The Handler receives the message codes and runs work posted from callback threads. While
        // it is null, runOnMainThread drops any work that comes from off the main thread.
        mHandler = handler;
    }

    // 是否正在扫描BLE设备
    public boolean isScanning() {
        return mIsScanning;
    }

    private ScanCallback mScanCallback;

    /**
     * 开始搜索BLE
     *
     * @param millisecond 搜索时间
     * @param serviceUUID service的uuid
     * @param callback    扫描ble的回调
     */
    public void startScan(int millisecond, String serviceUUID, ScanCallback callback) {
        Log.d(TAG, "开始搜索BLE蓝牙设备...");
        // Clearing the pause flag keeps a pause left over from an earlier scan from cancelling
        // this one on its first tick.
        mIsPause = false;

        // With no adapter, or an adapter that cannot be turned on, the tip is sent through
        // onSuccess rather than as a failure, and mScanCallback keeps its previous value.
        if (!enable()) {
            Log.d(TAG, "设备不支持BLE");
            mIsScanning = false;
            if (callback != null) {
                callback.onSuccess(ProtectEyesApplication.getContext().getResources().getString(R.string.tips_no_support_ble));
            }

            return;
        }
        mScanCallback = callback;
        startLeScan(millisecond, serviceUUID);
    }

    // 开始扫描
    @SuppressWarnings("deprecation")
    private void startLeScan(int millisecond, String serviceUUID) {
        // A closed GATT reports no disconnect, so the link and its state are dropped here.
        if (mBleGatt != null) {
            closeGatt();
        }
        // A scan already running is stopped first, so the same callback is not started twice.
        if (mIsScanning) {
            mBleAdapter.stopLeScan(mLeScanCallback);
        }
        mIsScanning = true;

        // An empty UUID gives an unfiltered scan with no auto-connect. Any other value filters by
        // that service UUID and lets the callback connect.
        if (TextUtils.isEmpty(serviceUUID)) {
            Log.d(TAG, "自动搜索ble");
            mIsSpecified = false;
            mBleAdapter.startLeScan(mLeScanCallback);// BluetoothAdapter.LeScanCallback
        } else {
            mIsSpecified = true;
            Log.d(TAG, "搜索指定的uuid的蓝牙设备" + serviceUUID);
            UUID[] serviceUuids = {UUID.fromString(serviceUUID)};
            mBleAdapter.startLeScan(serviceUuids, mLeScanCallback);
        }
        // A duration of zero or less falls back to SCAN_TIME. For example, startScan(0, ...) scans
        // for 10000 ms and startScan(5000, ...) scans for 5000 ms.
        startCounterDownTimer(millisecond <= 0 ? SCAN_TIME : millisecond);
    }

    // 停止扫描
    @SuppressWarnings("deprecation")
    private void stopScan(String msg) {
        // Acts only while a scan is running. When connect has already cleared mIsScanning, a later
        // timer finish does nothing and no end message is sent.
        Log.d(TAG, "----mIsScanning----" + mIsScanning);
        if (mIsScanning) {
            Log.d(TAG, "---停止搜索蓝牙----");
            mBleAdapter.stopLeScan(mLeScanCallback);// BluetoothAdapter.LeScanCallback
            mIsScanning = false;
            if (mScanCallback != null) {
                runOnMainThread(() -> mScanCallback.onSuccess(msg));
            }

        }
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = (device, rssi, scanRecord) -> {
        // TextUtils.isEmpty also treats null as empty, so the getName calls below never see null.
        if (TextUtils.isEmpty(device.getName()) || TextUtils.isEmpty(device.getAddress())) {
            return;
        }

        Log.i(TAG, "扫描到ble设备：name:" + device.getName() + ",address:" + device.getAddress());
        // In a filtered scan, the first device named CMX (any case) triggers a connect. The scan
        // keeps running here, and later adverts find the GATT already held.
        if (mIsSpecified) {
            if (device.getName().equalsIgnoreCase(DEVICE_NAME) && mBleGatt == null) {
                Log.d(TAG, "connect 连接ble");
                connect(device);
            }
        }
        // Each named device goes to onScanning directly on the scan callback thread, not through
        // runOnMainThread.
        if (mScanCallback != null) {
            mScanCallback.onScanning(device, rssi, scanRecord);
        }


    };

    // 连接指定的蓝牙设备
    public void connect(int timeoutMillis, BluetoothDevice device, ConnectCallback connectCallback) {
        // Stops any scan, drops any current link and stores the callback before handing the
        // connect to the scheduler.
        Log.d(TAG, "connect 连接ble");
        int jobDelay = 0;
        // Stopping a running scan adds a delay of 2000 ms before the connect and adds the same
        // amount to the timeout.
        if (mIsScanning) {
            mIsScanning = false;
            mBleAdapter.stopLeScan(mLeScanCallback);
            jobDelay = 2000;

        }
        if (mBleGatt != null) {
            disConnection();
        }
        mConnectCallback = connectCallback;

        // 停止扫描后延时连接，并设置连接超时
        SchedulerManager.getScheduler().addJob(jobDelay, () -> connect(device));
        // The timeout is the requested time, or CONNECTION_TIME_OUT when that is zero or less,
        // plus jobDelay. For example, timeoutMillis 0 during a scan gives 10000 + 2000 = 12000 ms.
        // If isConnectSuccess is still false by then, the link is dropped and onConnFailed is
        // sent.
        SchedulerManager.getScheduler().addJobAsync((timeoutMillis <= 0 ? CONNECTION_TIME_OUT : timeoutMillis) + jobDelay, () -> {
            if (!isConnectSuccess) {
                disConnection();
                connFailed();
            }
        });
    }

    /**
     * Picks a target in this order: the device already held, then the saved address, then a
     * filtered scan that connects to the first DEVICE_NAME match.
     */
    public void connectDevice(int timeoutMillis, ConnectCallback connectCallback) {
        if (mBleAdapter == null) {
            return;
        }
        if (!mBleAdapter.enable()) {
            mBleAdapter.enable();
        }
        if (mCurConnectedDevice != null) {
            connect(mCurConnectedDevice);
        } else {
            if (!TextUtils.isEmpty(AppUtil.getBleAddress())) {
                mCurConnectedDevice = mBleAdapter.getRemoteDevice(AppUtil.getBleAddress());
                connect(mCurConnectedDevice);
            } else {
                // Passing a null callback replaces mScanCallback, so this scan's results and end
                // message are not reported.
                startScan(0, MAIN_SERVICE_UUID, null);
            }
        }

        mConnectCallback = connectCallback;
        //设置连接超时时间
        SchedulerManager.getScheduler().addJobAsync((timeoutMillis <= 0 ? CONNECTION_TIME_OUT : timeoutMillis), () -> {
            if (!isConnectSuccess) {
                disConnection();
                connFailed();
            }
        });
    }

    /**
     * 重连蓝牙设备
     */
    public void reConnectDevice() {
        // A user-initiated disconnect suppresses exactly one reconnect.
        if (isOperateByUser) {
            Log.d(TAG, "用户手动操作，不重连");
            isOperateByUser = false;
            return;
        }
        // With MAX_RE_CONNECT at 1, the first call raises the counter from 0 to 1 and connects.
        // The next call sees 1 and resets the counter to 0 without connecting, so the calls
        // alternate.
        if (mReConnectCounter >= MAX_RE_CONNECT) {
            mReConnectCounter = 0;
            return;
        }
        Log.d(TAG, "开始重连护眼宝");
        mReConnectCounter++;
        mIsReconnect = true;
        // With no known device, the flags are still set, so whatever link comes up next is
        // reported as RE_CONNECT_SUCCESS.
        if (mCurConnectedDevice != null) {
            Log.i(TAG, "*****重连的设备****" + "name:" + mCurConnectedDevice.getName() + ",address:" + mCurConnectedDevice.getAddress());
            connect(mCurConnectedDevice);
        }
    }

    public void closeBleConn() {
        disConnection();
    }

    // 连接设备
    private void connect(BluetoothDevice device) {
        // From API 23, the LE transport is requested explicitly. autoConnect false asks for a
        // direct connection. mBleGatt is assigned at once, so later adverts in mLeScanCallback
        // find it set and do not connect again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBleGatt = device.connectGatt(ProtectEyesApplication.getContext(), false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBleGatt = device.connectGatt(ProtectEyesApplication.getContext(), false, mGattCallback);
        }
    }

    public void writeBuffer(String hexData, OnWriteCallback callback) {
        Log.i(TAG, "*****send*****:" + hexData);
        // The callback is stored before the checks, so write results always go to the latest
        // caller. Failure codes: 1 means the adapter could not be enabled, 3 means there is no
        // write characteristic, and 5 (here or in onCharacteristicWrite) means the write failed.
        mOnWriteCallback = callback;
        if (!enable()) {
            if (mOnWriteCallback != null) {
                runOnMainThread(() -> callback.onFailed(OnWriteCallback.FAILED_BLUETOOTH_DISABLE));
            }
            Log.e(TAG, "FAILED_BLUETOOTH_DISABLE");
            return;
        }
        // The write characteristic exists only after onServicesDiscovered has found the main
        // service. Writes sent before that fail with code 3.
        if (mWriteCharacteristic == null) {
            if (mOnWriteCallback != null) {
                runOnMainThread(() -> callback.onFailed(OnWriteCallback.FAILED_INVALID_CHARACTER));
            }

            Log.e(TAG, "FAILED_INVALID_CHARACTER");
            return;
        }
        // Success or failure arrives later in onCharacteristicWrite, not from this call, unless
        // there is no link or the write is refused at once (5).
        mWriteCharacteristic.setValue(DataTool.hexStringToBytes(hexData));
        if (mBleGatt == null || !mBleGatt.writeCharacteristic(mWriteCharacteristic)) {
            if (mOnWriteCallback != null) {
                runOnMainThread(() -> callback.onFailed(OnWriteCallback.FAILED_OPERATION));
            }
        }

    }

    /**
     * Returns false with no adapter and true if it is already on. Otherwise it returns whether the
     * request to turn it on was accepted, which does not mean the adapter is ready yet.
     */
    private boolean enable() {
        if (mBleAdapter != null) {
            if (!mBleAdapter.isEnabled()) {
                return mBleAdapter.enable();
            } else {
                return true;
            }
        }
        return false;
    }

    // 连接失败回调
    private void connFailed() {
        // The callback runs inline on the main thread, or is posted through the Handler from any
        // other thread.
        if (mConnectCallback != null) {
            runOnMainThread(() -> mConnectCallback.onConnFailed());
        }
        Log.e(TAG, "Ble disconnect or connect failed!");
    }

    // 连接成功
    private void connSuccess() {
        if (mConnectCallback != null) {
            runOnMainThread(() -> mConnectCallback.onConnSuccess());
        }
        Log.e(TAG, "Ble connect success!");
    }

    // 断开连接
    private void disConnection() {
        // Needs initBLE to have run. Otherwise the link and the connect flag stay as they are.
        if (mBleAdapter == null) {
            Log.e(TAG, "disconnection error maybe no init");
            return;
        }

        if (mBleGatt != null) {
            mBleGatt.disconnect();
            // A link that never came up reports no disconnect, so it is closed here. A disconnect
            // reported at once may already have dropped mBleGatt.
            if (!isConnectSuccess && mBleGatt != null) {
                mBleGatt.close();
            }
            mBleGatt = null;
        }
        // The connect flag is cleared even when no GATT was held.
        reset();
    }

    /**
     * 注册接收数据
     *
     * @param key      接收请求的key
     * @param receiver 接收回调
     */
    public void registerReceiveListener(String key, OnReceiverCallback receiver) {
        // Every receiver registered here gets each notification from UUID_NOTIFY in
        // onCharacteristicChanged.
        mReceiverRequestQueue.set(key, receiver);
    }

    /**
     * 注销接收数据
     *
     * @param key 接收请求的key
     */
    public void unRegisterReceiveListener(String key) {
        mReceiverRequestQueue.removeRequest(key);
    }

    /**
     * These callbacks arrive on a GATT callback thread, not the main thread. Each result is passed
     * on through runOnMainThread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.i(TAG, "连接状态：status:" + status + ",newState:" + newState + ",mDeviceState=" + mDeviceState);

            // Any status other than success counts as a failure, whatever newState is.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Comparing with mDeviceState ignores a second STATE_CONNECTED for a link already
                // counted, so discovery is not started again.
                if (newState ==
                        BluetoothProfile.STATE_CONNECTED
                        && mDeviceState != newState) {
                    mDeviceState = newState;
                    Log.i(TAG, "蓝牙连接成功");
                    isConnectSuccess = true;
                    // Discovery starts right away. The characteristics are assigned later in
                    // onServicesDiscovered.
                    gatt.discoverServices();

                    if (mIsReconnect) {
                        runOnMainThread(() -> mHandler.sendEmptyMessage(RE_CONNECT_SUCCESS));
                        mIsReconnect = false;
                    } else {
                        runOnMainThread(() -> mHandler.sendEmptyMessage(CONNECT_SUCCESS));
                    }
                    // Success is reported when the link comes up, before services are found, so a
                    // write sent straight away fails with code 3.
                    connSuccess();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // The reported GATT is always closed. mBleGatt is cleared here only for a
                    // user-initiated disconnect; otherwise it keeps the closed object until
                    // disConnection, closeGatt or destroy.
                    mDeviceState = newState;
                    Log.i(TAG, "断开连接");
                    isConnectSuccess = false;
                    runOnMainThread(() -> mHandler.sendEmptyMessage(CONNECT_DISCONNECT));
                    gatt.close();
                    if (isOperateByUser) {
                        if (mBleGatt != null) {
                            mBleGatt.close();
                            mBleGatt = null;
                        }
                    }
                }
            } else {
                // On failure, mDeviceState takes newState and the reported GATT is closed.
                mDeviceState = newState;
                Log.i(TAG, "连接失败");
                isConnectSuccess = false;
                runOnMainThread(() -> mHandler.sendEmptyMessage(CONNECT_FAILED));
                if (gatt != null) {
                    gatt.close();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Requiring mBleGatt skips discovery results from a link
            // that disConnection already dropped.
            if (mBleGatt != null && status == BluetoothGatt.GATT_SUCCESS) {
                mCurConnectedDevice = gatt.getDevice();
                AppUtil.saveBleAddress(mCurConnectedDevice.getAddress());
                mBleGatt = gatt;
                BluetoothGattService service = gatt.getService(UUID_SERVICE);
                // Without the main service nothing is assigned and SERVICES_DISCOVERED is not
                // sent. The closed link reports no disconnect, so it is dropped here.
                if (service == null) {
                    closeGatt();
                    return;
                }
                // The read and write fields are set even if the method then returns because the
                // notify characteristic is missing.
                mReadCharacteristic = service.getCharacteristic(UUID_READ);
                mWriteCharacteristic = service.getCharacteristic(UUID_WRITE);
                mNotifyCharacteristic = service.getCharacteristic(UUID_NOTIFY);
                // With no notify characteristic, notifications are not turned on and
                // SERVICES_DISCOVERED is not sent.
                if (mNotifyCharacteristic == null) {
                    return;
                }
                // This turns on local delivery of notifications on the Android side. No descriptor
                // is written in this code.
                gatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                runOnMainThread(() -> mHandler.sendEmptyMessage(SERVICES_DISCOVERED));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Reads are only logged. No caller is told.
            Log.i(TAG, characteristic.toString());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // The result goes to whichever callback the latest writeBuffer call stored.
            if (characteristic.getUuid().equals(UUID_WRITE)) {
                if (mOnWriteCallback != null) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Log.i(TAG, "发送数据成功");
                        runOnMainThread(() -> mOnWriteCallback.onSuccess());
                    } else {
                        runOnMainThread(() -> mOnWriteCallback.onFailed(OnWriteCallback.FAILED_OPERATION));
                    }
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The value is captured once, and every receiver lambda shares the same array.
            final byte[] data = characteristic.getValue();
            Log.i(TAG, "*****receive*****：" + DataTool.bytesToHexString(data));
            if (characteristic.getUuid().equals(UUID_NOTIFY)) {
                HashMap<String, OnReceiverCallback> receiverMap = mReceiverRequestQueue.getMap();
                // Each receiver is run later through runOnMainThread, after this loop finishes,
                // when the call comes from off the main thread.
                for (String key : mReceiverRequestQueue.getMap().keySet()) {
                    OnReceiverCallback receiver = receiverMap.get(key);

                    runOnMainThread(() -> receiver.onReceiver(data));
                }
            }
        }
    };

    /**
     * Clears only the connect flag. mDeviceState is left alone.
     */
    private void reset() {
        isConnectSuccess = false;
    }

    // Closes the held GATT and drops the link with its state.
    private void closeGatt() {
        // mBleGatt must not be null here. Every caller checks it first.
        mBleGatt.close();
        mBleGatt = null;
        mDeviceState = BluetoothProfile.STATE_DISCONNECTED;
        reset();
    }

    /**
     * Closes the link without a disconnect, stops the timer and turns off the adapter. Because
     * mBleAdapter is then null, initBLE must run again before scanning or connecting.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mBleGatt != null) {
            Log.d(TAG, "断开连接BLE");
            mBleGatt.close();
            mBleGatt = null;
        }
        mDeviceState = BluetoothProfile.STATE_DISCONNECTED;
        if (mBleAdapter != null) {
            mBleAdapter.disable();
            mBleAdapter = null;
            mBleManager = null;
        }

    }

    public BluetoothDevice getCurConnectedDevice() {
        return mCurConnectedDevice;
    }

    public int getDeviceState() {
        return mDeviceState;
    }

    /**
     * On the main thread the work runs at once, inside the caller. From any other thread it is
     * posted to mHandler, which must exist for the work to run.
     */
    private void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            if (mHandler != null) {
                mHandler.post(runnable);
            }
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * 开始倒计时
     */
    private void startCounterDownTimer(int millisInFuture) {
        // Only one scan timer runs at a time. The old one is cancelled before a new one starts.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A tick every 1000 ms checks the pause flag, so a pause stops the scan within about one
        // second.
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A pause cancels the timer, so onFinish never runs, and the scan ends with the
                // cancel tip instead of the end tip.
                if (BleConnectHelper.this.isPause()) {
                    mTimer.cancel();
                    mTimer = null;
                    stopScan(ProtectEyesApplication.getContext().getString(R.string.tips_cancel_search));
                }
            }

            @Override
            public void onFinish() {
                // Sends the end tip only if the scan is still running when time runs out.
                stopScan(ProtectEyesApplication.getContext().getString(R.string.tips_end_search));
            }
        }.start();

    }


    public boolean isPause() {
        return mIsPause;
    }

    /**
     * Has an effect only while a scan timer is running.
     */
    public void setPause(boolean pause) {
        this.mIsPause = pause;
    }

    /**
     * 用户手动操作发起的连接
     *
     * @param operateByUser
     */
    public void setOperateByUser(boolean operateByUser) {
        // True also turns tips on. False leaves mIsShowTips as it is until setShowTips changes it.
        isOperateByUser = operateByUser;
        if (isOperateByUser) {
            mIsShowTips = true;
        }
    }

    public boolean isShowTips() {
        return mIsShowTips;
    }

    public void setShowTips(boolean showTips) {
        mIsShowTips = showTips;
    }
}
