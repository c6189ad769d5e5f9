/*
 * Runs the infrared code search for one device type and brand. It loads candidate remote entries
 * from the database, then walks them either on a background pool loop or one step at a time by
 * hand, sending at most one test code per entry through the USB infrared helper. Each tried entry
 * goes to SearchResultCallback, and MSG_SEARCH_END goes to the activity handler at the list end.
 * The pause flag, current index and device type are shared between the UI thread and the loop
 * thread. searchRemoteControl must load the list before stepping, and onDestroy ends the loop.
 */
package com.telritra.protecteyes.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.db.ButtonDataHelper;
import com.telritra.protecteyes.db.ControlListHelper;
import com.telritra.protecteyes.db.table.TableBrandList;
import com.telritra.protecteyes.db.table.TableButtonData;
import com.telritra.protecteyes.db.table.TableControlList;
import com.telritra.protecteyes.db.table.TableRemoteControlHelper;
import com.telritra.protecteyes.global.ObserverHelper;
import com.telritra.protecteyes.ui.CallBackResult;
import com.telritra.protecteyes.ui.activity.AirControlActivity;
import com.telritra.protecteyes.ui.activity.RemoteControlActivity;
import com.telritra.protecteyes.ui.activity.TelevisionActivity;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.UploadRemoteControllerHelper;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;
import com.tasogo.RemoteLib.Remote_obj;

import java.util.ArrayList;
import java.util.List;

public class RemoteController {

    private static final String TAG = "RemoteController";
    public static final String INTENT_TEST = "is_test";
    public static final String INTENT_REMOTE_CONTROL = "remote_control";

    private Remote_obj mRemote_obj;
    private RemoteControlActivity mActivity;
    private Handler mHandler;
    /**
     * Starts paused; the pool loop reads this on every pass and sends nothing while it is true, so
     * it is volatile.
     */
    private volatile boolean mIsPause = true;
    private int mCurIndex = 0; // 当前遥控器列表位置

    /**
     * Index into R.array.speed_wait_time, giving the sleep in milliseconds between automatic
     * sends.
     */
    private int mSpeedLevel;
    /**
     * For televisions, an index into R.array.television_btn_order_id that picks the button to
     * test; for air conditioners, 0 selects code mode 1 and any other value selects mode 3.
     */
    private int mBtnOptionPos;
    private int mControlType; // 当前搜索的设备类型，搜索线程每次发送时读取
    /**
     * Becomes true only after a confirmed, non-duplicate save, and is read back through
     * isAddRemoteControl().
     */
    private boolean isAddRemoteControl = false;
    // 查看线程是否运行
    private volatile boolean mIsExecute = true;
    // 判断是否是第一次开始自动搜索，用于启动搜索线程
    private boolean mIsStartFirstSearch = true;
    // 用于重新请求遥控器列表
    private boolean mIsResetList = true;
    private List<TableControlList> mControlLists = new ArrayList<>();

    private SearchResultCallback mSearchResultCb;

    /**
     * During automatic search this runs on the pool thread; during manual stepping it runs on the
     * caller's thread.
     */
    public interface SearchResultCallback {
        void onResult(int curIndex, TableControlList current);
    }

    public void setSearchResultCb(SearchResultCallback searchResultCb) {
        mSearchResultCb = searchResultCb;
    }

    public RemoteController(RemoteControlActivity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
        init();
    }

    private void init() {
        mRemote_obj = new Remote_obj();
    }

    /**
     * Moves one entry from curIndex and sends its code, pausing the loop first so the loop's send
     * does not fall between. With 10 entries, curIndex 9 going down shows a toast and posts
     * MSG_SEARCH_END after 1000 ms; curIndex 3 goes to 4. A controlType other than 1, 2 or 5 moves
     * the index but sends nothing.
     */
    public void searchBySelf(boolean isDown, int curIndex, int controlType, final CallBackResult<Integer> result) {
        if (mControlLists == null || mControlLists.size() == 0) {
            ToastUtil.showToastShort(mActivity.getResources().getString(R.string.empty_search_list));
            return;
        }
        setPause(true);
        if (isDown) {
            if (curIndex >= mControlLists.size() - 1) {
                showToast(R.string.toast_last_one);
                mHandler.sendEmptyMessageDelayed(RemoteControlActivity.MSG_SEARCH_END, 1000);
                return;
            }
            mCurIndex = curIndex + 1;
        } else {
            if (curIndex == 0) {
                showToast(R.string.toast_first_one);
                return;
            }
            mCurIndex = curIndex - 1;
        }
        Log.d(TAG, (isDown ? "下一个:" : "上一个") + "mCurIndex=" + mCurIndex);
        switch (controlType) {
            case 1:
            case 2:
                sendSmartTelevisionCode();
                break;
            case 5:
                sendAirControlCode();
                break;
        }
    }

    /**
     * The first call, or the first after setResetList(true), loads the list and reports its size
     * through result, or -1 when it is empty. The first successful call starts the loop unpaused;
     * each later call toggles the pause, so one button serves as start and stop.
     */
    public void searchRemoteControl(int controlType, TableBrandList table, final CallBackResult<Integer> result) {
        if (mIsResetList) {
            mIsResetList = false;
            mControlLists = ControlListHelper.getInstance().getControlListByType(controlType, table.brand_ch);
            if (mControlLists == null || mControlLists.size() == 0) {
                // Loads again on the next press, so the loop never starts or resumes on no list.
                mIsResetList = true;
                ToastUtil.showToastShort(mActivity.getResources().getString(R.string.empty_search_list));
                if (result != null) {
                    result.onResult(-1);
                }
                return;
            } else {
                if (result != null) {
                    result.onResult(mControlLists.size());
                }
            }
        }
        // Stored on every call because the running loop reads mControlType at each pass, so a new
        // type takes effect without restarting the loop.
        mControlType = controlType;
        if (mIsStartFirstSearch) {
            mIsStartFirstSearch = false;
            setPause(false);
            startSearchLoop(controlType);
        } else {
            setPause(!isPause());
        }

    }


    /**
     * Opens the detail test screen that matches the entry's type, with the entry wrapped in a
     * TableRemoteControl and the test flag set. Air conditioners get a preset power, mode,
     * temperature, wind speed and direction state. The result arrives at the activity under the
     * chosen request code.
     */
    public void gotoDetailTest(TableControlList controlList) {
        if (mControlLists == null || mControlLists.size() == 0 || null == controlList) {
            ToastUtil.showToastShort(R.string.empty_search_list);
            return;
        }
        Intent intent = null;
        // Pauses the automatic loop so codes stop firing while the detail screen is open.
        mIsPause = true;
        int requestCode = 0;
        TableRemoteControl remoteControl = new TableRemoteControl(controlList);
        switch (controlList.controlType) {
            case 5:
                requestCode = AirControlActivity.REQ_DETAIL_TEST_AIR_CODE;
                intent = new Intent(mActivity, AirControlActivity.class);
                remoteControl.powerSourceState = 1;
                remoteControl.airMode = 0;
                remoteControl.temperature = 8;
                remoteControl.windSpeed = 0;
                remoteControl.windDirection = 1;
                break;
            case 2:
            case 1:
                requestCode = TelevisionActivity.REQ_SMART_TELEVISION_CODE;
                intent = new Intent(mActivity, TelevisionActivity.class);
                break;
        }
        intent.putExtra(INTENT_REMOTE_CONTROL, remoteControl);
        intent.putExtra(INTENT_TEST, true);
        mActivity.startActivityForResult(intent, requestCode);
    }


    /**
     * 添加遥控器
     */
    public void showAddRemoteControlDialog(TableControlList controlList) {
        if (null == controlList) {
            return;
        }
        addRemoteController(new TableRemoteControl(controlList));
    }


    /**
     * Saves only after the user confirms a name in the dialog. A deviceId that is already saved is
     * refused with a toast. A save sets RESULT_OK for the caller. Without a token the save stays
     * local and the screen closes at once.
     * With a token the screen closes when the upload callback runs. Observer event 1 is sent on
     * both paths.
     */
    private void addRemoteController(final TableRemoteControl addRemoteControl) {
        DialogUtil.showAddRemoteControlDialog(mActivity, true, addRemoteControl.name, content -> {
            List<TableRemoteControl> remoteControls = TableRemoteControlHelper.getInstance().getRemoteControlData();
            boolean isExist = false;
            if (null != remoteControls) {
                for (TableRemoteControl remoteControl : remoteControls) {
                    // Duplicates are matched on deviceId alone, so the same device under a new
                    // name is still refused.
                    if (remoteControl.deviceId.equals(addRemoteControl.deviceId)) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (isExist) {
                ToastUtil.showToastShort(R.string.toast_re_add_msg);
                return;
            }
            isAddRemoteControl = true;
            mActivity.setResult(Activity.RESULT_OK);
            addRemoteControl.name = content;
            TableRemoteControlHelper.getInstance().saveRemoteControlData(addRemoteControl);
            String token = UserUtil.getToken();
            if (TextUtils.isEmpty(token)) {
                ToastUtil.showToastShort(R.string.operate_success);
                ObserverHelper.getInstance().notifyObserver(1, null);
                mActivity.finish();
                return;
            }
            mActivity.showLoadingDialog();
            // The callback ignores bean, so the screen closes and observers are notified as soon
            // as the upload helper calls back.
            UploadRemoteControllerHelper.getInstance().uploadRemoteController(true, addRemoteControl, bean -> {

                mActivity.dismissLoadingDialog();
                ObserverHelper.getInstance().notifyObserver(1, null);
                mActivity.finish();
            });

        });
    }

    public boolean isAddRemoteControl() {
        return isAddRemoteControl;
    }

    // 发送电视命令
    private void sendSmartTelevisionCode() {
        // Reports the entry before looking up its code, so the UI shows it even when no button
        // code exists. The code row is found by the entry's defineId and the selected button key,
        // then encoded by Remote_obj before sending.
        TableControlList table = mControlLists.get(mCurIndex);
        if (mSearchResultCb != null) {
            mSearchResultCb.onResult(mCurIndex, table);
        }

        int[] btnKeys = mActivity.getResources().getIntArray(R.array.television_btn_order_id);
        TableButtonData buttonData = ButtonDataHelper.getInstance().getButtonDataList(table.defineId, btnKeys[getBtnOptionPos()]);
        if (buttonData != null && !TextUtils.isEmpty(buttonData.codeStr)) {
            sendCmd(mRemote_obj.Encode_str(buttonData.codeStr));
        }
    }

    // 发送空调命令
    private void sendAirControlCode() {
        // An entry with no controlMode is skipped without being reported or sent.
        TableControlList table = mControlLists.get(mCurIndex);
        if (table == null || TextUtils.isEmpty(table.controlMode)) {
            return;
        }

        if (mSearchResultCb != null) {
            mSearchResultCb.onResult(mCurIndex, table);
        }
        sendAirCode(table.controlMode);

    }

    // 开启搜索遥控器线程
    private void startSearchLoop(int controlType) {
        // Runs on the shared pool until onDestroy clears mIsExecute. Each unpaused pass sends the
        // current entry, sleeps for the speed delay, then advances.
        AppUtil.getThreadPool().execute(() -> {
            while (mIsExecute) {
                if (!mIsExecute) {
                    break;
                }
                if (isPause()) {
                    continue;
                }
                Log.i(TAG, "自动搜索*********mCurIndex=" + mCurIndex);
                // 判断是否是最后一项
                if (mCurIndex > (mControlLists.size() - 1)) {
                    mCurIndex = mControlLists.size() - 1;
                    mHandler.sendEmptyMessage(RemoteControlActivity.MSG_SEARCH_END);
                    mIsPause = true;
                    continue;
                }
                switch (mControlType) {
                    case 1:
                    case 2:
                        sendSmartTelevisionCode();
                        break;
                    case 5:
                        sendAirControlCode();
                        break;
                }
                try {
                    // The delay is re-read on every pass, so a speed change applies to the next
                    // wait; an interrupt skips the increment and resends the same entry.
                    Thread.sleep(mActivity.getResources().getIntArray(R.array.speed_wait_time)[getSpeedLevel()]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                ++mCurIndex;
            }
        });
    }

    // 发送handler信息
    private void sendMsg(int what, String arg) {
        Message message = new Message();
        message.what = what;
        message.obj = arg;
        mHandler.sendMessage(message);
    }

    public int getSpeedLevel() {
        return mSpeedLevel;
    }

    public void setSpeedLevel(int speedLevel) {
        mSpeedLevel = speedLevel;
    }

    public int getBtnOptionPos() {
        return mBtnOptionPos;
    }

    public void setBtnOptionPos(int btnOptionPos) {
        mBtnOptionPos = btnOptionPos;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public void setPause(boolean pause) {
        mIsPause = pause;
    }

    /**
     * Passing true makes the next searchRemoteControl call reload the list, for example after the
     * brand changes.
     */
    public void setResetList(boolean resetList) {
        mIsResetList = resetList;
    }

    public void resetCurIndex() {
        mCurIndex = 0;
    }

    /**
     * Clearing mIsExecute lets the loop exit on its next pass; pausing stops any further send
     * before then.
     */
    public void onDestroy() {
        mIsExecute = false;
        mIsPause = true;
    }

    /**
     * @param brandCode 指定品牌的首个按键代码
     */
    private void sendAirCode(String brandCode) {
        // Fixed air state array passed to the encoder; only the first code it returns is sent. A
        // controlMode that is not a number is logged and nothing is sent.
        int[] airState = new int[]{0, 0, 8, 0, 1};
        try {
            String[] codes;
            if (getBtnOptionPos() == 0) {
                codes = mRemote_obj.Creat_air_code(Integer.parseInt(brandCode), 1, airState);
            } else {
                codes = mRemote_obj.Creat_air_code(Integer.parseInt(brandCode), 3, airState);
            }
            sendCmd(codes[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送红外码
     */
    private void sendCmd(String controlCode) {
        UsbManageHelper.getInstance().sendInfraredRemoteCode(controlCode, false);
    }


    private void showToast(int stringId) {
        // Skips the toast once the activity is finishing, since the resources and window are going
        // away.
        if (mActivity != null && !mActivity.isFinishing()) {
            ToastUtil.showToastShort(mActivity.getResources().getString(stringId));
        }
    }


}
