/*
 * Tracks the connected eye-protection device over BLE and USB, times how long it has been in use,
 * and forwards broadcast actions and device events to the activity's Handler as Message codes. The
 * constructor registers a broadcast receiver. init() then hands the Handler to BleConnectHelper,
 * installs the BLE packet listener and starts two scheduler loop jobs: a BLE auto-scan and a USB
 * presence poll. A USB connect or a BLE version reply starts the one-second timer, which reports
 * minutes of use through mHandler and folds each 20 minutes into userTime. mIsPause and the static
 * mTimeCounter are shared between UI-thread calls and the Timer thread, and destroy() tears down
 * the listener, receiver, scan job and timer.
 */
package com.telritra.protecteyes.ui.controller;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.ble.base.BleBaseCmd;
import com.telritra.protecteyes.ble.base.BleDeviceInfo;
import com.telritra.protecteyes.global.Constants;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.DataTool;
import com.telritra.protecteyes.utils.UpdateUtil;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;
import com.telritra.protecteyes.utils.VoicePlayerManage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class MainController {

    private static final String TAG = "sarah";
    private MainActivity mActivity;
    private Handler mHandler;
    /**
     * Values placed in Message.what for messages posted to mHandler; the device-status and
     * connect-time codes also carry an Integer in obj.
     */
    public static final int MSG_LOGIN = 1;
    public static final int MSG_LOGIN_OUT = 2;
    public static final int MSG_UPDATE_USER_INFO = 3;
    public static final int MSG_UPDATE_BABY_INFO = 4;
    public static final int MSG_ADD_ENJOY = 5;
    public static final int MSG_CHANGE_COINS = 6;
    public static final int MSG_DEVICE_STATUS = 7;
    public static final int MSG_DEVICE_CONNECT_TIME = 8;
    public static final int MSG_RESET_JOB = 9;
    public static final int MSG_DB_UPDATED = 10;
    private BleDeviceInfo mBleDeviceInfo;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Both values are in milliseconds and go to Timer.schedule, so the first tick comes 1000 ms
     * after startTimer and later ticks about 1000 ms apart.
     */
    private static int DELAY_TIME = 1000;

    private static int PERIOD_TIME = 1000;
    /**
     * Static seconds counter shared with the Timer thread; it restarts from 0 after each 20-minute
     * rollover and in stopTimer, but not in startTimer.
     */
    private static int mTimeCounter = 0;
    /**
     * Volatile because pause and resume calls write it while the Timer thread reads it in its
     * sleep loop.
     */
    private volatile boolean mIsPause = false;
    //本地累计报警次数
    private int mWarnCounter = 0;
    private long mLastMillis = 0;
    private int mLastDistance;
    /**
     * Minutes of use already banked in 20-minute blocks; it is added to the running minutes in
     * each per-minute message.
     */
    private int userTime = 0;
    /**
     * Key 1 holds the start time of the current one-minute alarm window used by checkAlarmEnable.
     */
    private Map<Integer,Long> alarmInfoMap = new HashMap<>();
    /**
     * Id of the BLE scan loop job; 0 means no job is registered, which the removal checks rely on.
     */
    private int mLoopCheckJobId = 0;
    private int mLoopCheckUsbJobId = 0;
    /**
     * -1 until the first poll, then 0 for device absent and 1 for connected, so only a change
     * triggers the status messages.
     */
    private int mLastUsbState = -1;
    private BroadcastReceiver mReceiver;

    /**
     * The Handler from the constructor is given to BleConnectHelper before the listener and scan
     * loop are set up, so BLE events always have somewhere to go.
     */
    public void init() {
        initWxApI();
        // The update check is delayed by 2000 ms rather than run during startup.
        SchedulerManager.getScheduler().addJob(2000,()-> UpdateUtil.getInstance().checkUpdate(mActivity));
        ProtectEyesApplication.doAfterGetPermission();
        BleConnectHelper.getInstance().initHandler(mHandler);
        initBleCallBack();
        autoConnectBle();

        // The loop job is registered from a pool thread, so mLoopCheckUsbJobId is set
        // asynchronously and the log line below can run before it is assigned.
        AppUtil.getThreadPool().execute(() -> {
            // Runs every 3000 ms after a 3000 ms wait. mLastUsbState starts at -1, so the first
            // run always reports a status and starts or stops the timer.
            mLoopCheckUsbJobId = SchedulerManager.getScheduler().addLoopJob(3000, 3000,()->{
                // 1 when the eye device is found on USB, otherwise 0.
                int currentState = (UsbManageHelper.getInstance().isEyesDeviceConnected()? 1:0);
                if (currentState != mLastUsbState){
                    mLastUsbState = currentState;
                    // On a drop to 0, status 5 is sent and stopTimer resets the seconds counter
                    // and broadcasts state 1.
                    if (mLastUsbState == 0) {
                        sendDeviceStatusMsg(5);
                        stopTimer();
                    }else{
                        // On a change to connected, status 0 is sent, the timer is started and the
                        // USB connected-seconds count restarts from 0.
                        sendDeviceStatusMsg(0);
                        startTimer();
                        UsbManageHelper.getInstance().eyesConnectedSec = 0;
                    }
                }else if (1 == currentState){
                    // Each steady connected poll adds 3 to match the 3000 ms period; after four
                    // such polls the count reads 12.
                    UsbManageHelper.getInstance().eyesConnectedSec += 3;
                }
            });
        });
        Log.d(TAG, "addLoopJob check usb:" + mLoopCheckUsbJobId);
    }

    /**
     * 初始化微信api
     */
    private void initWxApI() {
        // Created once and kept in the static Constants.WX field, so later controllers reuse the
        // same API object.
        if (Constants.WX.mWX_API == null) {
            Constants.WX.mWX_API = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
            Constants.WX.mWX_API.registerApp("YOUR_WX_APP_ID");
        }
    }

    public MainController(MainActivity activity, Handler handler){
        mActivity = activity;
        mHandler = handler;
        // Registering here means broadcasts reach mHandler even before init() runs.
        registerReceiver();
    }

    private void initBleCallBack() {
        // The key "MainController" is the same one destroy() uses to unregister this listener.
        BleConnectHelper.getInstance().registerReceiveListener("MainController", dataBuffer -> {
            // Every packet is dropped unless the device state is STATE_CONNECTED.
            if (BleConnectHelper.getInstance().getDeviceState() != BluetoothProfile.STATE_CONNECTED){
                Log.d(TAG,"-----蓝牙未连接，不接受任何通信指令---");
                return;
            }
            // 至少需要读取到下标4的命令字节
            if (dataBuffer == null || dataBuffer.length < 5) {
                return;
            }
            // Byte 3 is turned into hex text and that text is parsed as a decimal int, so case 81
            // matches the byte whose hex text reads 81.
            int commandH = Integer.parseInt(DataTool.bytesToHexString(new byte[]{dataBuffer[3]}));
            int commandId = DataTool.byteToInt(dataBuffer[4]);
            Log.d(TAG, "高字节命令cmdH=" + commandH + ",commandId=" + commandId);
            switch (commandH) {
                case 81:
                    switch (commandId) {
                        case BleBaseCmd.CMD_GET_VERSION:
                            // Type and version sit at indices 5 and 6 and the serial fills indices
                            // 7 to 12, so short packets are dropped before any read.
                            if (dataBuffer.length < 14) {
                                Log.d(TAG, "receive data length <14");
                                return;
                            }
                            // A new BleDeviceInfo replaces the previous one on every version
                            // reply; reportDeviceInfo reads it, so it has to be filled before that
                            // call.
                            mBleDeviceInfo = new BleDeviceInfo();
                            mBleDeviceInfo.bleDeviceType = DataTool.byteToInt(dataBuffer[5]);//设备类型
                            AppUtil.setBleConnectType(mBleDeviceInfo.bleDeviceType);
                            mBleDeviceInfo.versionCode = DataTool.byteToInt(dataBuffer[6]);
                            byte[] serialNo = new byte[6];
                            System.arraycopy(dataBuffer, 7, serialNo, 0, 6);
                            mBleDeviceInfo.serialNo = DataTool.bytesToHexString(serialNo);
                            //这里上报设备信息
                            reportDeviceInfo(0);
                            // startTimer cancels any running timer first, so a version reply while
                            // USB already started the timer does not create a second one.
                            startTimer();
                            break;
                        case BleBaseCmd.CMD_DISTANCE:

                            // Distance packets are ignored during rest time, so no voice prompt
                            // plays then.
                            if (AppUtil.isRestTime()){
                                return;
                            }
                            // Bytes 5 and 6 carry the distance, so at least 8 bytes are required
                            // here.
                            if (dataBuffer.length < 8){
                                return;
                            }
                            //判断距离是距离最大值，则取消此次提示
                            byte[] distance = new byte[2];
                            System.arraycopy(dataBuffer, 5, distance, 0, 2);
                            int newDistance = Integer.parseInt(DataTool.bytesToDecString(distance));
                            if(newDistance == 65535){
                                return;
                            }
                            // Any distance other than 65535 triggers the voice prompt.
                            VoicePlayerManage.getInstance().play();
                            break;
                        case BleBaseCmd.CMD_SENSITIVITY_SETTING:
                            if (dataBuffer.length < 7){
                                return;
                            }
                            // A zero at byte 5 marks failure, and each failure reply schedules one
                            // more sensitivity attempt 60000 ms later.
                            if (dataBuffer[5] == 0x00){
                                    Log.d(TAG,"设置探测灵敏度失败，1分钟后重试");
                                    SchedulerManager.getScheduler().addJob(60000,()->AppUtil.sensitivitySetting(null));
                            }else{
                                Log.d(TAG,"设置探测灵敏度成功");
                            }
                            break;
                        case BleBaseCmd.CMD_HEART_BEAT:
                            // Each heartbeat is answered with a fixed frame and no callback.
                            BleConnectHelper.getInstance().writeBuffer("55AA010105F9", null);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Sends a fixed frame, then queues the sensitivity setting 1000 ms later.
     */
    public void writeBuffer() {
        BleConnectHelper.getInstance().writeBuffer("55AA000101FE",null);
        SchedulerManager.getScheduler().addJob(1000,()->AppUtil.sensitivitySetting(null));
    }

    /**
     * 重新连接蓝牙设备
     */
    public void reConnectBle() {
        BleConnectHelper.getInstance().reConnectDevice();
    }

    private void registerReceiver() {
        // Unregistering any earlier receiver first keeps repeated calls from leaving two receivers
        // active.
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits only the seven actions listed below, and each maps to one
                // empty message for mHandler.
                switch (action) {
                    case "com.telritra.protecteyes.action.LOGIN":
                        Log.i(TAG, "收到登录的广播");
                        mHandler.sendEmptyMessage(MSG_LOGIN);
                        break;
                    case "com.telritra.protecteyes.action.LOGIN_OUT":
                        Log.i(TAG, "收到退出登录的广播");
                        mHandler.sendEmptyMessage(MSG_LOGIN_OUT);
                        break;
                    case "com.telritra.protecteyes.action.UPDATE_INFO":
                        Log.i(TAG, "收到刷新用户信息的广播");
                        mHandler.sendEmptyMessage(MSG_UPDATE_USER_INFO);
                        break;
                    case "com.telritra.protecteyes.action.UPDATE_BABY":
                        Log.i(TAG, "收到刷新用户宝贝信息的广播");
                        mHandler.sendEmptyMessage(MSG_UPDATE_BABY_INFO);
                        break;
                    case "com.telritra.protecteyes.action.ADD_ENJOY":
                        Log.i(TAG, "收到添加心仪宝贝的广播");
                        mHandler.sendEmptyMessage(MSG_ADD_ENJOY);
                        break;

                    case "com.telritra.protecteyes.action.CHANGE_COIN":
                        Log.i(TAG, "收到宝贝聪明币变化的广播");
                        mHandler.sendEmptyMessage(MSG_CHANGE_COINS);
                        break;
                    case "com.telritra.protecteyes.action.DB_UPDATED":
                        Log.i(TAG, "收到tsg数据库更新的广播");
                        mHandler.sendEmptyMessage(MSG_DB_UPDATED);
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telritra.protecteyes.action.LOGIN");
        filter.addAction("com.telritra.protecteyes.action.LOGIN_OUT");
        filter.addAction("com.telritra.protecteyes.action.UPDATE_INFO");
        filter.addAction("com.telritra.protecteyes.action.UPDATE_BABY");
        filter.addAction("com.telritra.protecteyes.action.ADD_ENJOY");
        filter.addAction("com.telritra.protecteyes.action.CHANGE_COIN");
        filter.addAction("com.telritra.protecteyes.action.DB_UPDATED");
        mActivity.registerReceiver(mReceiver, filter);
    }

    public void destroy() {
        // The scan job is removed before the BLE helper is destroyed, so the loop cannot start a
        // scan on a torn-down helper.
        if (mLoopCheckJobId != 0){
            SchedulerManager.getScheduler().removeJob(mLoopCheckJobId);
            mLoopCheckJobId = 0;
        }
        // The listener is removed before BleConnectHelper.destroy().
        BleConnectHelper.getInstance().unRegisterReceiveListener("MainController");
        BleConnectHelper.getInstance().destroy();
        UsbManageHelper.getInstance().closeUsb();
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        Constants.WX.mWX_API.detach();

        AppUtil.onKillApp(mActivity);
        // stopTimer runs last; it still uses mActivity to broadcast state 1.
        stopTimer();
    }


    /**
     * 判断是否需要报警
     */
    private boolean checkAlarmEnable(){

        //初始情况记录当前时间
        if (!alarmInfoMap.containsKey(1)){
            // The first alarm opens the window and is allowed.
            alarmInfoMap.put(1,System.currentTimeMillis());
            return true;
        }else{
            long oldTime = alarmInfoMap.get(1);
            long nowTime = System.currentTimeMillis();

            // Within 60000 ms of the window start, alarms are allowed while mWarnCounter is below
            // the maximum; with a maximum of 3, a count of 2 returns true and a count of 3 returns
            // false.
            if (nowTime - oldTime <= 60000){
                Log.d(TAG,"--------当前报警在一分钟之内-------mWarnCounter="+mWarnCounter);
                return mWarnCounter < AppUtil.getMaxAlarmRate();
            }else{
                Log.d(TAG,"-------当前报警不在一分钟之内-------");
                // Past the window, a new window starts now and the count restarts from 0.
                alarmInfoMap.put(1,System.currentTimeMillis());
                mWarnCounter = 0;
                return true;
            }
        }
    }


    /**
     * 上报设备信息
     */
    private void reportDeviceInfo(int userTime) {
        // The userTime parameter shadows the field; the version handler passes 0, and the warning
        // count comes from mWarnCounter.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "ReportDevice");
        map.put("user_ID", UserUtil.getUid());
        map.put("device_num", mBleDeviceInfo.serialNo);
        map.put("device_type", mBleDeviceInfo.bleDeviceType);
        map.put("user_time", userTime);
        map.put("warning_count", mWarnCounter);
        Call<BaseJsonRsp> call = Requester.getVMRequester().reportBleDevice(map);
        // Response handling is left entirely to HttpHandler.onFinish.
        call.enqueue(new HttpHandler<BaseJsonRsp>() {
            @Override
            public void onFinish(boolean isOk, Call<BaseJsonRsp> call, Response<BaseJsonRsp> rsp) {
                super.onFinish(isOk, call, rsp);
            }
        });
    }


    private void sendDeviceStatusMsg(int type){
        // The status type is boxed into obj; in this class 0 means connected and 5 means the USB
        // device is missing.
        Message msg = new Message();
        msg.what = MSG_DEVICE_STATUS;
        msg.obj = type;
        mHandler.sendMessage(msg);
    }

    public void pauseCounterTime() {
        // Once set, the Timer thread stays in its sleep loop, so mTimeCounter stops advancing
        // until resume or stop.
        mIsPause = true;
        // COUNTER_TIME broadcasts carry state 1 for stop, 3 for pause, 4 for resume and 5 for the
        // start-button status.
        Intent it = new Intent("com.telritra.protecteyes.action.COUNTER_TIME");
        it.putExtra("state", 3);
        mActivity.sendBroadcast(it);
    }

    public void autoConnectBle(int flag){

    }


    public void resumeCounterTime() {
        mIsPause = false;
        Intent it = new Intent("com.telritra.protecteyes.action.COUNTER_TIME");
        it.putExtra("state", 4);
        mActivity.sendBroadcast(it);
    }

    public void sendStartBtnStatus() {
        Intent it = new Intent("com.telritra.protecteyes.action.COUNTER_TIME");
        it.putExtra("state", 5);
        mActivity.sendBroadcast(it);
    }


    private void autoConnectBle(){

        // Removing the previous job first leaves only one scan loop, even if this is called again.
        if (mLoopCheckJobId != 0){
            SchedulerManager.getScheduler().removeJob(mLoopCheckJobId);
            mLoopCheckJobId = 0;
        }

        Log.d(TAG,"------开启每5S自动扫描连接ble的任务------");

        AppUtil.getThreadPool().execute(() -> {
            // The first check runs after 12000 ms, then every 5000 ms. A scan starts only when the
            // auto-connect flag is 0, permission is granted, the device state is not STATE_CONNECTED
            // and no scan is running.
            mLoopCheckJobId = SchedulerManager.getScheduler().addLoopJob(12000,5000,()->{
                if (AppUtil.getAutoConnectFlag() == 0 && AppUtil.isGetPermission() && BleConnectHelper.getInstance().getDeviceState() != BluetoothProfile.STATE_CONNECTED && !BleConnectHelper.getInstance().isScanning()){
                    Log.d(TAG,"自动扫描连接ble");
                    BleConnectHelper.getInstance().startScan(0,BleConnectHelper.MAIN_SERVICE_UUID,null);
                }
            });
        });

    }

    public void stopTimer() {
        // cancel() does not interrupt a run already in progress; clearing mIsPause below lets such
        // a run leave its sleep loop.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Only the seconds counter is reset; userTime keeps its banked minutes.
        mTimeCounter = 0;
        mIsPause = false;
        Intent it = new Intent("com.telritra.protecteyes.action.COUNTER_TIME");
        it.putExtra("state", 1);
        mActivity.sendBroadcast(it);
    }

    public void startTimer() {
        // The old Timer is cancelled before a new one is made, so ticks never come from two
        // timers.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            public void run() {
                mTimeCounter += 1;
                Log.d(TAG,"设备已使用" + mTimeCounter + "S");
                //每秒检测USB状态
                // The USB state is checked on every tick. Status 5 is sent each second the device
                // is missing.
                if (!UsbManageHelper.getInstance().isEyesDeviceConnected()) {
                    sendDeviceStatusMsg(5);
                }
                //满20分钟上报一次
                if (mTimeCounter == 60 * 20) {
                    userTime += 20;
                    mTimeCounter = 0;
                    Message msg = new Message();
                    msg.what = MSG_DEVICE_CONNECT_TIME;
                    msg.obj = 20;
                    mHandler.sendMessage(msg);
                }else if (mTimeCounter % 60 == 0){
                    Message msg = new Message();
                    msg.what = MSG_DEVICE_CONNECT_TIME;
                    msg.obj = mTimeCounter/60 + userTime;
                    mHandler.sendMessage(msg);
                }
                // The Timer thread sleeps at least once per tick and keeps sleeping while paused,
                // which holds back all later ticks.
                do {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (mIsPause);

            }
        };
        if (mTimer != null)
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
    }
}
