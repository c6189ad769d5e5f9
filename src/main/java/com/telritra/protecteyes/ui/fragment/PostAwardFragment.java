/*
 * Shows one image per coin earned today, up to 30. While a user is logged in, it grants 10 coins
 * every 15 minutes through a chain of scheduler jobs. The receiver registered in onCreate turns
 * broadcasts into messages. A schedule action calls resetJob, which cancels any pending award job
 * and starts a new one only if a login token exists. Each award job calls resetJob again after
 * granting, which keeps the chain going. Coin-change messages and a job added in init with a 5
 * second delay refresh the visible count. onDestroy removes the pending job and the receiver.
 */
package com.telritra.protecteyes.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.FragmentPostAwardBinding;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.UserUtil;

public class PostAwardFragment extends BaseFragment<FragmentPostAwardBinding> {

    private BroadcastReceiver mReceiver;
    /**
     * Id returned by addJob for the pending award job, where 0 means none is pending. resetJob and
     * onDestroy read it to remove that job.
     */
    private int counterDownJobId = 0;
    private final int MSG_UPDATE_COINS = 0x3E; //更新金币
    private final int MSG_UPDATE_TIME = 0x3C; //更新时间
    private final int MSG_SCHEDULE_JOB = 0x3D; //处理定时任务


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_award, container, false);

        // Same 1-based naming as the index: i = 12 looks up "tvFollow_012" into viewList[11]. Ids
        // tvFollow_001 through tvFollow_030 must all exist in this layout.
        for (int i = 1; i <= 30; i++){
            int resId = getResources().getIdentifier("tvFollow_" + formatStringLen(String.valueOf(i), 3), "id", "com.telritra.protecteyes");
            viewList[i - 1] = view.findViewById(resId);
            viewList[i - 1].setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Left-pads with zeros to len, so ("12", 3) gives "012". Longer input comes back unchanged.
     */
    private String formatStringLen(String str, int len){
        while (str.length() < len){
            str = "0" + str;
        }
        return str;
    }

    /**
     * Any earlier receiver is unregistered first so that repeated calls keep a single
     * registration.
     */
    private void registerReceiver() {
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action){
                    case "com.telritra.protecteyes.action.UPDATE_TIME":
                        Message msg = new Message();
                        msg.what = MSG_UPDATE_TIME;
                        msg.obj = intent.getIntExtra("time", 0);
                        sendMessage(msg);
                        break;
                    case "com.telritra.protecteyes.action.SCHEDULE_JOB":
                        sendMessage(MSG_SCHEDULE_JOB);
                        break;
                    case "com.telritra.protecteyes.action.CHANGE_COIN":
                        Message msgCoin = new Message();
                        msgCoin.what = MSG_UPDATE_COINS;
                        msgCoin.obj = intent.getIntExtra("time", 0);
                        sendMessage(msgCoin);
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telritra.protecteyes.action.UPDATE_TIME");
        intentFilter.addAction("com.telritra.protecteyes.action.SCHEDULE_JOB");
        intentFilter.addAction("com.telritra.protecteyes.action.CHANGE_COIN");
        // Android 13 and later require an export flag here. RECEIVER_NOT_EXPORTED accepts only
        // this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * The old job is removed before a new one starts, so repeated schedule broadcasts do not stack
     * extra award jobs. With no token the chain stops until a later schedule broadcast arrives
     * while logged in.
     */
    private void resetJob(){
        if (counterDownJobId != 0){
            SchedulerManager.getScheduler().removeJob(counterDownJobId);
            counterDownJobId = 0;
        }
        if (TextUtils.isEmpty(UserUtil.getToken())) {
            return;
        }
        startAwardCoinJob();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // The connected minutes in msg.obj are only logged.
            case MSG_UPDATE_TIME:

                Log.i("tester", "*******护眼宝已连接" + (int)msg.obj + "分钟");
                break;
            case MSG_UPDATE_COINS:
                setFollowsCount();
                break;
            case MSG_SCHEDULE_JOB:
                resetJob();
                break;
        }
    }


    @Override
    public void init() {
        SchedulerManager.getScheduler().addJob(5*1000, () -> {
            setFollowsCount();
        });
    }

    private void startAwardCoinJob() {
        // The id is stored so the job can be cancelled. When it fires it grants 10 coins, then
        // resetJob removes this id and queues the next 15-minute job. The reason text is read
        // through the application context rather than the fragment.
        counterDownJobId = SchedulerManager.getScheduler().addJob(15*60*1000, () -> { //15分钟开启一个任务
            AppUtil.changeCoins(ProtectEyesApplication.getContext().getResources().getString(R.string.reason_award_coin1), 10, null);
            resetJob();
        });
    }

    private void setFollowsCount(){
        // Today's count is clamped to the 30 views: 12 shows the first 12, and 45 shows all 30.
        int count = UserUtil.getTodayConins ();
        if (count > 30){
            count = 30;
        }
        for (int i = 0; i < 30; i++){
            if (i < count){
                viewList[i].setVisibility(View.VISIBLE);
            }else{
                viewList[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the pending award job so the 15-minute chain ends with the fragment, then
        // unregisters the receiver.
        SchedulerManager.getScheduler().removeJob(counterDownJobId);
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The size 30 matches both loops over this array.
     */
    private ImageView[] viewList = new ImageView[30];
}
