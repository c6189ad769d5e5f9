/*
 * Handles the actions on the "me" screen: switching the Bluetooth device's auto-connect on or off,
 * scanning for and connecting to a new device, logging out, ending the account, deleting a child
 * record, withdrawing cash and refreshing user info. Each network action builds a parameter map
 * with an "action" name and the user ID (plus the token where required), enqueues it through
 * Requester's VM requester, and handles the reply in onFinish. The Bluetooth actions go through
 * the BleConnectHelper singleton. Results return to the fragment through its dialog methods,
 * through broadcasts sent by its activity, or through a CallBackResult that the caller supplies.
 */
package com.telritra.protecteyes.ui.controller;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.ble.callback.ConnectCallback;
import com.telritra.protecteyes.ble.callback.ScanCallback;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.http.resp.WithdrawResp;
import com.telritra.protecteyes.ui.CallBackResult;
import com.telritra.protecteyes.ui.fragment.MeFragment;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;

import retrofit2.Call;
import retrofit2.Response;

public class MeController {
    private static final String TAG = "MeController";

    private Context mContext;
    MeFragment mFragment;
    private Handler mHandler;

    /**
     * Stops a second scan from starting while one is running. It is set to true just before
     * startScan and cleared in either the onSuccess or the onScanning callback, whichever comes
     * first.
     */
    private boolean mIsSearching = false;

    /**
     * The context is read once, here, so the fragment should already be attached when this
     * controller is built. The dialogs in searchNewDevice, loginOut and acountOut all use this
     * stored context.
     */
    public MeController(MeFragment fragment, Handler handler) {
        this.mFragment = fragment;
        this.mContext = fragment.getContext();
        this.mHandler = handler;
    }

    public void init() {

    }

    public void onDestroy() {

    }

    /**
     * Switches the auto-connect flag and acts on its current value. Flag 0 disconnects a connected
     * device and then becomes 1. Flag 1 starts connecting a device that is not connected and then
     * becomes 0. Any other value causes no Bluetooth action and becomes 0.
     */
    public void operateDevice() {
        // Without the permissions, the user is sent to the app settings screen, and the flag and
        // the connection are left unchanged.
        if (!AppUtil.isGetPermission()) {
            ToastUtil.showToastShort(R.string.toast_add_controller_permissions);
            new AppSettingsDialog.Builder(mFragment.getActivity()).build().show();
            return;
        }
        // Marks the operation as started by the user before any connect or disconnect is triggered
        // below.
        BleConnectHelper.getInstance().setOperateByUser(true);
        Log.d(TAG, "当前蓝牙状态：" + AppUtil.getAutoConnectFlag());
        if (AppUtil.getAutoConnectFlag() == 0) {
            if (BleConnectHelper.getInstance().getDeviceState() == BluetoothProfile.STATE_CONNECTED) {
                Log.d(TAG, "护眼宝已连接，断开连接设备");
                BleConnectHelper.getInstance().closeBleConn();
            }
        } else if (AppUtil.getAutoConnectFlag() == 1) {
            if (BleConnectHelper.getInstance().getDeviceState() != BluetoothProfile.STATE_CONNECTED) {
                Log.d(TAG, "护眼宝未连接，开始连接设备");
                BleConnectHelper.getInstance().connectDevice(0, new ConnectCallback() {
                    @Override
                    public void onConnSuccess() {
                        mFragment.cancelProgressDialog();
                    }

                    @Override
                    public void onConnFailed() {
                        mFragment.cancelProgressDialog();
                    }
                });
                // The dialog opens right after the connect request is made. Both the success
                // callback and the failure callback close it, so it cannot stay open whatever the
                // result.
                mFragment.showConnectDialog();
            }
        }

        // The flag is read again here, but nothing above changes it, so the old value decides the
        // new one: 0 becomes 1, and every other value becomes 0.
        AppUtil.setAutoConnectFlag(AppUtil.getAutoConnectFlag() == 0 ? 1 : 0);
        sendAutoConnectMsg();
    }

    public void sendAutoConnectMsg() {
    }

    public void searchNewDevice() {
        BleConnectHelper.getInstance().setOperateByUser(true);
        Log.d(TAG, "mIsSearching=" + mIsSearching);
        // A repeated tap while a scan is in progress is ignored.
        if (mIsSearching) return;
        mIsSearching = true;
        // The dialog is kept in a local variable so that both scan callbacks can close it.
        Dialog searchLoadingDialog = DialogUtil.showSearchLoadingDialog(mContext);
        BleConnectHelper.getInstance().startScan(40000, "", new ScanCallback() {
            @Override
            public void onSuccess(String tips) {
                mIsSearching = false;
                ToastUtil.showToastShort(tips);
                searchLoadingDialog.dismiss();
            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // The search counts as finished at the first scan result, so a new search can
                // start even if this result leads to no connection.
                mIsSearching = false;
                Log.d(TAG, "BluetoothHelper.getInstance().getCurConnectedDevice()=" + BleConnectHelper.getInstance().getCurConnectedDevice());
                Log.d(TAG, "ble state:" + BleConnectHelper.getInstance().getDeviceState());
                if (BleConnectHelper.getInstance().getCurConnectedDevice() != null) {
                    Log.d(TAG, "BluetoothHelper.getInstance().getCurConnectedDevice().address="
                            + BleConnectHelper.getInstance().getCurConnectedDevice().getAddress()
                            + ",device.address=" + device.getAddress());
                }
                if (device != null) {
                    // Connects only when the app is not already connected to this same address.
                    // That is when the state is not CONNECTED, when there is no current device, or
                    // when the addresses differ. For example, if the app is connected to device A
                    // and the scan reports A, nothing happens; if it reports B, the dialog closes
                    // and a connection to B begins.
                    if (BleConnectHelper.getInstance().getDeviceState() != BluetoothProfile.STATE_CONNECTED
                            || BleConnectHelper.getInstance().getCurConnectedDevice() == null
                            || !TextUtils.equals(device.getAddress(), BleConnectHelper.getInstance().getCurConnectedDevice().getAddress())) {
                        searchLoadingDialog.dismiss();
                        Log.d(TAG, "有搜索到，连接ing...");
                        ToastUtil.showToastShort(R.string.toast_connecting_protect_eyes);
                        BleConnectHelper.getInstance().connect(0, device, new ConnectCallback() {
                            @Override
                            public void onConnSuccess() {
                                ToastUtil.showToastShort(R.string.toast_connect_success);
                            }

                            @Override
                            public void onConnFailed() {
                                ToastUtil.showToastShort(R.string.toast_connect_timeout);
                            }
                        });
                    }
                }
            }
        });
    }

    public void loginOut() {
        // A null answer from the dialog is treated as "no". Only an explicit true sends the
        // request.
        DialogUtil.showLoginOutConfirmDialog(mContext, isSure -> {
            if (isSure != null && isSure) {
                mFragment.showLoadingDialog();
                Map<String, Object> params = new HashMap<>();
                params.put("action", "UserLogout");
                params.put("user_ID", UserUtil.getUid());

                Requester.getVMRequester().loginOut(params).enqueue(new HttpHandler<BaseJsonRsp>() {
                    @Override
                    public void onFinish(boolean ok, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                        super.onFinish(ok, call, response);
                        mFragment.cancelProgressDialog();
                        // When the body is present, the server message is shown whether or not the
                        // call succeeded. When the body is missing, the only effect is that the
                        // progress dialog closes.
                        if (response != null && response.body() != null) {
                            if (ok) {
                                // Local user data is cleared before the broadcast, so whatever
                                // receives the LOGIN_OUT broadcast already sees the logged-out
                                // state.
                                UserUtil.loginOut();
                                Intent intent = new Intent();
                                intent.setAction("com.telritra.protecteyes.action.LOGIN_OUT");
                                // requireNonNull throws if the fragment has lost its activity by
                                // the time the reply arrives.
                                Objects.requireNonNull(mFragment.getActivity()).sendBroadcast(intent);
                            }
                            ToastUtil.showToastShort(response.body().msg);
                        }
                    }
                });
            }
        });
    }

    public void acountOut() {
        // Follows the same flow as loginOut, but sends the action "UserEnd" through the same
        // loginOut request. On success it clears local user data and sends the same LOGIN_OUT
        // broadcast.
        DialogUtil.showAcountOutConfirmDialog(mContext, isSure -> {
            if (isSure != null && isSure) {
                mFragment.showLoadingDialog();
                Map<String, Object> params = new HashMap<>();
                params.put("action", "UserEnd");
                params.put("user_ID", UserUtil.getUid());
                Requester.getVMRequester().loginOut(params).enqueue(new HttpHandler<BaseJsonRsp>() {
                    @Override
                    public void onFinish(boolean ok, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                        super.onFinish(ok, call, response);
                        mFragment.cancelProgressDialog();
                        if (response != null && response.body() != null) {
                            if (ok) {
                                UserUtil.loginOut();
                                Intent intent = new Intent();
                                intent.setAction("com.telritra.protecteyes.action.LOGIN_OUT");
                                Objects.requireNonNull(mFragment.getActivity()).sendBroadcast(intent);
                            }
                            ToastUtil.showToastShort(response.body().msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes a child record on the server. When the call succeeds, it also removes the record
     * from the cached list and tells the activity to refresh.
     */
    public void deleteBabyInfo(int babyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "BabyDel");
        params.put("token", UserUtil.getToken());
        params.put("user_ID", UserUtil.getUid());
        params.put("baby_ID", babyId);
        Requester.getVMRequester().deleteBaby(params).enqueue(new HttpHandler<BaseJsonRsp>() {
            @Override
            public void onFinish(boolean ok, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                super.onFinish(ok, call, response);
                mFragment.cancelProgressDialog();
                if (response != null && response.body() != null) {
                    ToastUtil.showToastShort(response.body().msg);
                    if (ok) {
                        List<UserInfoResp.BabyInfo> babyInfoList = UserUtil.getBabyList();
                        // The break after remove ends the loop straight away, so the list is not
                        // iterated further after it has been modified. Only the first entry with a
                        // matching ID is removed. For example, IDs [3, 5, 7] with babyId 5 become
                        // [3, 7]. If no ID matches, the list is saved unchanged.
                        for (UserInfoResp.BabyInfo babyInfo : babyInfoList) {
                            if (babyId == babyInfo.baby_ID) {
                                babyInfoList.remove(babyInfo);
                                break;
                            }
                        }
                        UserUtil.saveBabyList(babyInfoList);
                        Intent intent = new Intent();
                        intent.setAction("com.telritra.protecteyes.action.UPDATE_BABY");
                        // Unlike logout, the broadcast is skipped quietly when the activity is
                        // gone or finishing.
                        if (mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()) {
                            mFragment.getActivity().sendBroadcast(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 提现
     */
    public void doWithdraw(int cash_count, CallBackResult<Boolean> callBack) {
        // Submits a cash withdrawal for the currently selected child. When it succeeds, both the
        // stored user and the stored selected child are replaced with the server's values.
        mFragment.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("action", "CashSubmit");
        params.put("token", UserUtil.getToken());
        params.put("user_ID", UserUtil.getUid());
        // There is no null check here, so a selected child must already be stored before this
        // method is called.
        params.put("baby_ID", UserUtil.getSelectedBabyInfo().baby_ID);
        params.put("cash_count", cash_count);

        Requester.getVMRequester().doWithdraw(params).enqueue(new HttpHandler<WithdrawResp>() {
            @Override
            public void onFinish(boolean ok, Call<WithdrawResp> call, Response<WithdrawResp> response) {
                super.onFinish(ok, call, response);
                mFragment.cancelProgressDialog();
                if (response != null && response.body() != null) {
                    if (ok) {
                        UserUtil.saveUser(response.body().data);
                        // After the whole user has been saved, the selected child is looked up
                        // again by ID in the returned list and saved, so the stored selection
                        // holds the server's values. If the ID is no longer in the list, the old
                        // selection is kept.
                        UserInfoResp.BabyInfo babyInfo = UserUtil.getSelectedBabyInfo();
                        if (babyInfo != null) {
                            for (UserInfoResp.BabyInfo info : response.body().data.baby) {
                                if (info.baby_ID == babyInfo.baby_ID) {
                                    UserUtil.saveSelectedBaby(info);
                                    break;
                                }
                            }
                        }
                    }
                    // The callback is only called when a body came back. If the response or its
                    // body is null, the caller gets no result.
                    if (callBack != null) {
                        callBack.onResult(ok);
                    }
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    /**
     * Reports exactly one result to the callback. That result is false if there is no token (in
     * which case no request is sent) or if the reply has no body; otherwise it is the ok value
     * from the reply.
     */
    public void getNewUserInfo(CallBackResult<Boolean> callBack) {
        if (TextUtils.isEmpty(UserUtil.getToken())) {
            if (callBack != null) {
                callBack.onResult(false);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("action", "InfoUpdate");
        params.put("token", UserUtil.getToken());
        params.put("user_ID", UserUtil.getUid());
        Requester.getVMRequester().getUserInfo(params).enqueue(new HttpHandler<UserInfoResp>() {
            @Override
            public void onFinish(boolean ok, Call<UserInfoResp> call, Response<UserInfoResp> response) {
                super.onFinish(ok, call, response);
                if (response != null && response.body() != null) {
                    if (ok) {
                        // The whole response body is saved as the user here, whereas doWithdraw
                        // saves the data field of its response.
                        UserUtil.saveUser(response.body());
                    }
                    if (callBack != null) {
                        callBack.onResult(ok);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onResult(false);
                    }
                }
            }
        });
    }
}
