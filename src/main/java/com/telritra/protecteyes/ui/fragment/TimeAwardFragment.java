/*
 * Runs a study-then-rest session timer tied to a connected BLE device and grants coins. A
 * java.util.Timer ticks each second, and at each whole minute updateView compares the elapsed
 * minutes with the selected baby's study_mins and rest_mins and sets a progress message. When
 * study time ends it enters rest: it sets the app-wide rest flag, listens for device distance
 * readings, polls the device every 5 seconds, and every 5 minutes grants 5 coins if there were at
 * most 2 close warnings. When rest ends it grants 10 coins and stopCounterDownTimer tears
 * everything down. The timer starts from the start button or from a COUNTER_TIME broadcast, whose
 * state extra can also stop, pause, resume or recolour the button.
 */
package com.telritra.protecteyes.ui.fragment;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.databinding.FragmentTimeAwardBinding;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.DataTool;
import com.telritra.protecteyes.utils.UserUtil;
import com.telritra.protecteyes.utils.VoicePlayerManage;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimeAwardFragment extends BaseFragment<FragmentTimeAwardBinding> {

    private static final String TAG = "时间奖励";

    private Timer mTimer;
    private TimerTask mTimerTask;
    
    /**
     * Seconds elapsed in the current session. It is written on the Timer thread and reset from the
     * main thread in stopCounterDownTimer, hence volatile.
     */
    private volatile int mCounterTime = 0;
    /**
     * True from startCounterDownTimer until stopCounterDownTimer, and makes further starts no-ops.
     */
    private boolean mIsCounterDownTime = false;
    /**
     * Set from the receiver and read in the tick's sleep loop on the Timer thread, so it must be
     * volatile.
     */
    private volatile boolean mIsPause = false;
    private BroadcastReceiver mReceiver;

    /**
     * Ids of the two rest-period loop jobs, where 0 means not scheduled.
     */
    private int mLoopCheckDistanceJobId = 0;
    private int mLoopCheckEnableAwardJobId = 0;
    /**
     * Close-distance readings since the last 5-minute award check. The BLE listener increments it
     * and the award loop resets it.
     */
    private int mWarnCount = 0;
    /**
     * Built on the Timer thread in updateView and read later by the scheduler job that puts it on
     * screen.
     */
    private String protectEyesMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *  释放资源
     *  */
    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // The task and Timer are cancelled here as well as in stopCounterDownTimer, and this Timer
        // reference is also cleared.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Also ends a rest period: its loop jobs, the BLE listener and the rest flag.
        stopCounterDownTimer();

        super.onDestroy();
    }

    /**
     *  注册广播接收器
     *  */
    private void registerReceiver() {
        // Any earlier receiver is dropped so that only one listens for COUNTER_TIME.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing state extra defaults to 0, so a bare COUNTER_TIME broadcast starts the
                // timer. Values such as 2 or 6 match no branch and are ignored.
                int state = intent.getIntExtra("state", 0);
                if( state == 0) {
                    Log.d(TAG, "开启计时 +isPause=" + mIsPause );
                    binding.tvStart.setBackgroundResource(R.drawable.selector_start_count_time_btn);
                    startCounterDownTimer();
                } else if(state == 1) {
                    Log.d(TAG, "停止计时" );
                    stopCounterDownTimer();
                } else if(state == 3) {
                    Log.d(TAG, "暂停计时" );
                    pauseCounterDownTimer();
                } else if(state == 4) {
                    Log.d(TAG, "恢复计时" );
                    resumeCounterDownTimer();

                } else if (state == 5){
                    // State 5 only recolours the start button to match the current device
                    // connection.
                    if(BleConnectHelper.getInstance().getDeviceState() == BluetoothProfile.STATE_CONNECTED){
                        binding.tvStart.setBackgroundResource(R.drawable.selector_start_count_time_btn);
                    } else {
                        binding.tvStart.setBackgroundResource(R.drawable.rectangle_bg_btn_gray_c61px);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telritra.protecteyes.action.COUNTER_TIME");
        // Android 13 and later need an export flag. RECEIVER_NOT_EXPORTED takes only this app's
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 开始计时功能
     */
    private void startCounterDownTimer() {
        // Repeated start requests do not restart the count. mCounterTime carries on from its
        // current value, which stopCounterDownTimer resets to 0.
        if(mIsCounterDownTime) {
            return;
        }
        mIsCounterDownTime = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // A new Timer is needed after any cancel, because a cancelled java.util.Timer cannot
        // schedule again.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread: the first tick comes after 1 s and sets the count to
                // 1, and the 60th tick sets it to 60, which is the first value updateView acts on.
                mCounterTime = mCounterTime + 1;
                Log.i("timeAward", "计时：" + mCounterTime + "s");
                updateView();
                // Each tick holds the Timer thread for at least 1 s and keeps it while paused. No
                // further tick runs during a pause, so mCounterTime stays where it was until
                // resume.
                do {
                    try {
                        Thread.sleep(1000);
                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }while (mIsPause);
            }
        };
        // mTimer was just created, so the task is always scheduled with a 1 s delay and a 1 s
        // period.
        if(mTimer != null) {
            mTimer.schedule(mTimerTask, 1000, 1000);

        }
    }

    /**
     * 停止计时
     */
    private void stopCounterDownTimer() {

        if(mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if(mTimer != null) {
            mTimer.cancel();
            mTimerTask = null;
        }

        // Clearing pause keeps a later start from freezing in the sleep loop. Zeroing the count
        // makes a later start begin a fresh session.
        mIsPause = false;
        mCounterTime = 0;

        // A stop during rest also ends the rest period's distance polling and award loop.
        SchedulerManager.getScheduler().removeJob(mLoopCheckDistanceJobId);
        SchedulerManager.getScheduler().removeJob(mLoopCheckEnableAwardJobId);
        mLoopCheckDistanceJobId = 0;
        mLoopCheckEnableAwardJobId = 0;
        // Same key that updateView uses to register the distance listener.
        BleConnectHelper.getInstance().unRegisterReceiveListener("timeAward");
        AppUtil.setIsRestTime(false);

        // Cleared last so startCounterDownTimer accepts a new start only after the teardown is
        // done.
        mIsCounterDownTime = false;
    }

    /**
     * 暂停计时
     */
    private void pauseCounterDownTimer() {
        // Takes effect within the running tick: its sleep loop keeps going until
        // resumeCounterDownTimer clears the flag.
        mIsPause = true;
    }

    /**
     * 恢复计时
     */
    private void resumeCounterDownTimer() {
        mIsPause = false;
    }

    @Override
    public void init() {
        // A tap without a login token shows a toast. A tap while already timing, or with no
        // connected device, is ignored without feedback.
        binding.tvStart.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserUtil.getToken())) {
                ToastUtil.showToastShort(R.string.tips_login_operation);
                return;
            }
            // 是否在计时中
            if(mIsCounterDownTime) {
                return;
            }

            // 设备判断
            if(BleConnectHelper.getInstance().getDeviceState() != BluetoothProfile.STATE_CONNECTED) {
                return;
            }

            // 开始计时
            startCounterDownTimer();
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     *  更新页面
     *  */
    private void updateView() {
        // Called on the Timer thread every tick. While disconnected the count still rises, but any
        // whole-minute update that falls in that time is skipped.
        if(BleConnectHelper.getInstance().getDeviceState() != BluetoothProfile.STATE_CONNECTED) {
            return;
        }
        if (!mIsPause) { //没有暂停
            UserInfoResp.BabyInfo babyInfo = UserUtil.getSelectedBabyInfo();
            if(babyInfo == null) {
                return;
            }
            // For example, 120 s passes as minute 2, while 125 s returns here.
            if(mCounterTime % 60 != 0){ //不等于60的倍数，表示未到一分钟，直接返回
                return;
            }

            int showMinutes = mCounterTime / 60;
            Locale locale = Locale.getDefault();
            // Example with study_mins 20 and rest_mins 10: minutes 1 to 20 show the study message,
            // and minute 20 shows 0 left and starts rest. Minutes 21 to 29 show 1 to 9 minutes
            // rested, and minute 30 ends the session.
            if (showMinutes <= babyInfo.study_mins){//学习时间
                protectEyesMsg = String.format(locale, "已经学习%d分钟啦，还有%d分钟进入休息时间（%d分钟)", showMinutes, babyInfo.study_mins - showMinutes, babyInfo.rest_mins);
                if (showMinutes == babyInfo.study_mins){
                    Log.i(TAG, "---------进入休息时间-------");

                    AppUtil.setIsRestTime(true);
                    // Frames shorter than 5 bytes, or whose byte 4 is not 0x04, are ignored. The
                    // two bytes at offset 5 are turned into a decimal string by DataTool and
                    // parsed. Any reading of 400 or less counts as a warning and plays the rest
                    // voice prompt.
                    BleConnectHelper.getInstance().registerReceiveListener("timeAward", bytes -> {
                        if (bytes == null || bytes.length < 5){
                            return;
                        }
                        int cmd = DataTool.byteToInt(bytes[4]);
                        if (cmd != 0x04){ //距离传感器
                            return;
                        }
                        if (bytes.length < 8){
                            return;
                        }
                        byte[] distanceBytes = new byte[2];
                        System.arraycopy(bytes, 5, distanceBytes, 0, 2);
                        int distance = Integer.parseInt(DataTool.bytesToDecString(distanceBytes));
                        if (distance <= 400){
                            mWarnCount++;
                            VoicePlayerManage.getInstance().warn2Rest();
                        }
                    });

                    // Any earlier polling job is removed first so that a single 5-second poll
                    // runs.
                    if(mLoopCheckDistanceJobId != 0){//发送距离监测指令
                        SchedulerManager.getScheduler().removeJob(mLoopCheckDistanceJobId);
                        mLoopCheckDistanceJobId = 0;
                    }
                    // Runs at once and then every 5 s, writing a fixed command to the device.
                    // Replies come back through the listener registered above.
                    mLoopCheckDistanceJobId = SchedulerManager.getScheduler().addLoopJob(0, 5*1000, () -> {
                        BleConnectHelper.getInstance().writeBuffer("55AA000104FB", null);
                    });

                    //每5分钟检查靠近提醒的次数，决定是否累计金币+5
                    mLoopCheckEnableAwardJobId = SchedulerManager.getScheduler().addLoopJob(5*60*1000, 5*60*1000, () -> {
                        // For example, 3 warnings in a 5-minute window grant nothing. The count
                        // resets either way, so each window is judged on its own.
                        if (mWarnCount <= 2){ //2次以内加金币
                            AppUtil.changeCoins(getResources().getString(R.string.reason_award_coin2), 5, null);
                        }
                        mWarnCount = 0;
                    });

                }
            } else if (showMinutes < babyInfo.study_mins + babyInfo.rest_mins){//休息时间

                protectEyesMsg = String.format(locale, "已休息%d分钟",  showMinutes - babyInfo.study_mins);
            } else if (showMinutes >= babyInfo.study_mins + babyInfo.rest_mins){//休息时间完成
                AppUtil.setIsRestTime(false);
                // Stopping cancels the Timer, zeroes the count, removes both rest jobs and the
                // listener, and clears the rest flag. The session then ends after this tick.
                stopCounterDownTimer();
                protectEyesMsg = getResources().getString(R.string.tips_award_time);
                // The 10-coin completion award is requested with an empty callback.
                AppUtil.changeCoins(getResources().getString(R.string.reason_award_coin), 10, req -> {
                });

                SchedulerManager.getScheduler().removeJob(mLoopCheckDistanceJobId);
                SchedulerManager.getScheduler().removeJob(mLoopCheckEnableAwardJobId);
            }

            // The text change is handed to SchedulerManager rather than made on the Timer thread.
            // It is skipped if the binding or its view is gone. It runs at every whole minute and
            // shows the last message built.
            SchedulerManager.getScheduler().addJob(0, () -> {
                if (binding == null || binding.tvStudyTimeMsg == null){
                    return;
                }
                binding.tvStudyTimeMsg.setText(protectEyesMsg);
            });
        }
    }
}
