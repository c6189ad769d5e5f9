/*
 * Shows one image per coin of the selected baby's balance, capped at 100, and shows 20 when no
 * baby is selected. onCreateView finds the views by resource name and hides them all.
 * setFollowsCount then shows the first count of them. The count is refreshed by a job that init
 * adds with a 5 second delay. It is also refreshed whenever the broadcast receiver, registered in
 * onCreate and removed in onDestroy, gets a coin-change action and passes it through the base
 * class message path. Time and schedule actions are forwarded too, but their message cases do
 * nothing here.
 */
package com.telritra.protecteyes.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.FragmentOtherAwardBinding;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.utils.UserUtil;

public class OtherAWardFragment extends BaseFragment<FragmentOtherAwardBinding> {

    /**
     * Receiver for the three app actions, kept so that registerReceiver and onDestroy can
     * unregister it.
     */
    private BroadcastReceiver mReceiver;
    private final int MSG_UPDATE_COINS = 0x3E; //更新金币
    private final int MSG_UPDATE_TIME = 0x3C; //更新时间
    private final int MSG_SCHEDULE_JOB = 0x3D; //处理定时任务



    @Override
    public void init() {
        // setFollowsCount reads viewList, so the views must already be filled in by onCreateView
        // when this job runs.
        SchedulerManager.getScheduler().addJob(5*1000, () -> {
            setFollowsCount();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_award, container, false);
        // The loop is 1-based so that names match the layout ids: i = 7 looks up "tvFollow_007"
        // and stores it at viewList[6]. Every id from tvFollow_001 to tvFollow_100 must exist,
        // because each found view is used right away.
        for (int i = 1; i <= 100; i++){
            int resId = getResources().getIdentifier("tvFollow_" + formatStringLen(String.valueOf(i), 3), "id", "com.telritra.protecteyes");
            viewList[i - 1] = view.findViewById(resId);
            viewList[i - 1].setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Pads on the left with zeros until the string reaches len: ("7", 3) gives "007", while "1234"
     * comes back unchanged.
     */
    private String formatStringLen(String str, int len){
        while (str.length() < len){
            str = "0" + str;
        }
        return str;
    }

    /**
     * Dropping any earlier receiver first means a second call does not leave two receivers
     * registered.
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
                // The filter below admits only these three actions, so one of these cases always
                // matches.
                switch (action){
                    case "com.telritra.protecteyes.action.UPDATE_TIME":
                        // The time extra, 0 if absent, travels as msg.obj so onHandleMessage can
                        // work on it through the base class message path.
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
        // From Android 13 a receiver registered at runtime must declare its export state.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Only the coin-change message does any work here.
        switch (msg.what) {
            case MSG_UPDATE_TIME:
                break;
            case MSG_UPDATE_COINS:
                setFollowsCount();
                break;
            case MSG_SCHEDULE_JOB:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        if (mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Example: with 37 coins, views 0 to 36 become visible and 37 to 99 are hidden. With 250 coins
     * all 100 show. A zero or negative balance hides every view.
     */
    private void setFollowsCount(){
        UserInfoResp.BabyInfo babyInfo = UserUtil.getSelectedBabyInfo();
        int count = babyInfo != null ? babyInfo.coin : 20;
        if (count > 100){
            count = 100;
        }
        for (int i = 0; i < 100; i++){
            if (i < count){
                viewList[i].setVisibility(View.VISIBLE);
            }else{
                viewList[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * The size 100 matches the bounds of both loops that index this array.
     */
    private ImageView[] viewList = new ImageView[100];
}
