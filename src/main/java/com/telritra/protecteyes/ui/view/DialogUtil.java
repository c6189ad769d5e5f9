/*
 * Builds and shows the app's modal dialogs: privacy consent, voice, award, sensitivity and
 * usage-time choices, alarm-rate and coin sliders, device pickers, confirmations, and update
 * prompts. Most methods follow one pattern: inflate a view binding, wrap its root in an
 * AlertDialog built by AlertDialog.Builder, usually make it non-cancelable, clear the window
 * background, optionally centre it with setGravityCenter, and show it. Button listeners save
 * settings through AppUtil, PreferencesUtil or UserUtil, send commands over USB (UsbManageHelper)
 * or Bluetooth LE (BleConnectHelper), change coin totals through AppUtil.changeCoins, and report
 * to the caller's CallBackResult. The single-choice dialogs share the static clickPos, and the
 * usage-time dialog also uses realValue; each of these dialogs sets them when it opens and reads
 * them when Confirm is tapped.
 */
package com.telritra.protecteyes.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.ble.callback.ConnectCallback;
import com.telritra.protecteyes.databinding.DialogAddControllerTipsBinding;
import com.telritra.protecteyes.databinding.DialogAddRemoteControlBinding;
import com.telritra.protecteyes.databinding.DialogAlarmRateSettingBinding;
import com.telritra.protecteyes.databinding.DialogBluetoothDeviceListBinding;
import com.telritra.protecteyes.databinding.DialogCommonConfirmBinding;
import com.telritra.protecteyes.databinding.DialogDistSelectionBinding;
import com.telritra.protecteyes.databinding.DialogEditApplianceBinding;
import com.telritra.protecteyes.databinding.DialogOperateRemoteTipsBinding;
import com.telritra.protecteyes.databinding.DialogPermissionReasonsBinding;
import com.telritra.protecteyes.databinding.DialogPrivacyViewBinding;
import com.telritra.protecteyes.databinding.DialogReadCoinsBinding;
import com.telritra.protecteyes.databinding.DialogSearchBluetoothBinding;
import com.telritra.protecteyes.databinding.DialogSensitivitySelectionBinding;
import com.telritra.protecteyes.databinding.DialogUpdateAppBinding;
import com.telritra.protecteyes.databinding.DialogVoiceSelectionBinding;
import com.telritra.protecteyes.databinding.DialogWithdrawViewBinding;
import com.telritra.protecteyes.db.table.TableRemoteControlHelper;
import com.telritra.protecteyes.global.Constants;
import com.telritra.protecteyes.ui.CallBackResult;
import com.telritra.protecteyes.ui.adapter.ItemDeviceAdapter;
import com.telritra.protecteyes.ui.adapter.ItemVoiceAdapter;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.BaseUtil;
import com.telritra.protecteyes.utils.DataTool;
import com.telritra.protecteyes.utils.PreferencesUtil;
import com.telritra.protecteyes.utils.ScreenUtil;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.List;

/**
 * Stateless apart from its two static fields, so a choice is only reliable while one selection
 * dialog is open at a time.
 */
public class DialogUtil {
    /**
     * Minutes chosen in the usage-time dialog. It starts as the stored user time and is replaced
     * by 0, 2, 30, 45 or 60 when a radio button is checked; Confirm saves and sends this value.
     */
    private static int realValue;
    /**
     * Shared by the voice, award, device, sensitivity and usage-time dialogs. Opening any of them
     * overwrites it, so a second open selection dialog changes what the first one's Confirm reads.
     */
    private static int clickPos; // 单选按钮选中的item位置

    /**
     * With needAgree false only the Confirm button shows and it just closes the dialog. With
     * needAgree true, Allow stores first_in as false and reports true, while Refuse stores
     * first_in as true and finishes the activity without calling back.
     */
    public static void showPrivacyDialog(final Activity activity, final boolean needAgree, final CallBackResult<Boolean> callBack) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final DialogPrivacyViewBinding dialogPrivacyViewBinding = DialogPrivacyViewBinding.inflate(LayoutInflater.from(activity), null, false);
        builder.setView(dialogPrivacyViewBinding.getRoot());
        builder.setCancelable(false);
        final Dialog privacyDialog = builder.create();
        // The height assignment further down runs after this one, so the privacy dialog ends up
        // two thirds of the screen tall instead of wrapping its content.
        setGravityCenter(privacyDialog);
        if (!needAgree) {
            dialogPrivacyViewBinding.btnConfirm.setVisibility(View.VISIBLE);
            dialogPrivacyViewBinding.btnRefuse.setVisibility(View.GONE);
            dialogPrivacyViewBinding.btnAllow.setVisibility(View.GONE);
        }

        dialogPrivacyViewBinding.webViewContent.loadUrl(Constants.PRIVACY_URL);
        // Returning true after loading the URL into the same view keeps every link the user
        // follows inside this dialog's WebView rather than handing it to another app.
        dialogPrivacyViewBinding.webViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        dialogPrivacyViewBinding.btnConfirm.setOnClickListener(v -> {
            privacyDialog.dismiss();
        });

        dialogPrivacyViewBinding.btnAllow.setOnClickListener(v -> {
            // Clearing first_in records consent, so callers that read this flag can skip the
            // dialog on later launches.
            PreferencesUtil.putBoolean("first_in", false);
            privacyDialog.dismiss();
            if (callBack != null) {
                callBack.onResult(true);
            }
        });

        dialogPrivacyViewBinding.btnRefuse.setOnClickListener(v -> {
            PreferencesUtil.putBoolean("first_in", true);
            privacyDialog.dismiss();
            // Refusing closes the host activity; the callback is not invoked on this path.
            activity.finish();
        });
        privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = privacyDialog.getWindow().getAttributes();
        // Multiplication happens before the integer division, so a 1920-pixel screen gives 3840 /
        // 3 = 1280 pixels.
        layoutParams.height = ScreenUtil.getScreenHeight()*2/3;
        privacyDialog.getWindow().setAttributes(layoutParams);
        privacyDialog.show();
        // Gravity is set again after show, which is when the window is attached.
        privacyDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * The list labels come from a string array, and the adapter highlights the stored voice index.
     * Taps only move clickPos. Confirm saves the index, writes it to the Bluetooth device, and
     * returns the label at that index.
     */
    public static void showVoiceDialog(final Context context, final CallBackResult<String> callBackResult) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogVoiceSelectionBinding dialogVoiceSelectionBinding = DialogVoiceSelectionBinding.inflate(LayoutInflater.from(context), null, false);
        String[] list = context.getResources().getStringArray(R.array.voice_selection);
        ItemVoiceAdapter itemVoiceAdapter = new ItemVoiceAdapter(context, list, AppUtil.getSelectVoice(), position -> clickPos = position);
        builder.setView(dialogVoiceSelectionBinding.getRoot());
        builder.setCancelable(false);
        final Dialog voiceSelectionDialog = builder.create();
        voiceSelectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(voiceSelectionDialog);
        // Starting from the stored index means Confirm without a tap re-saves and re-sends the
        // current voice.
        clickPos = AppUtil.getSelectVoice();
        voiceSelectionDialog.show();
        // The adapter is attached after show; its constructor has already received the preselected
        // position.
        dialogVoiceSelectionBinding.rvSelectionList.setAdapter(itemVoiceAdapter);
        dialogVoiceSelectionBinding.btnConfirm.setOnClickListener(v -> {
            // The connection is checked before anything is saved, so the stored voice never
            // changes unless the command can also be written to the device.
            if (BleConnectHelper.getInstance().getDeviceState() != BluetoothProfile.STATE_CONNECTED) {
                ToastUtil.showToastShort(R.string.toast_setting_after_connect);
                voiceSelectionDialog.dismiss();
                return;
            }
            AppUtil.saveSelectVoice(clickPos);
            writeVoiceSelection(clickPos);
            voiceSelectionDialog.dismiss();
            if (callBackResult != null) {
                // The label is read from the same array the adapter displays, so clickPos must be
                // a valid index into it.
                callBackResult.onResult(list[clickPos]);
            }
        });
        dialogVoiceSelectionBinding.btnCancel.setOnClickListener(v -> voiceSelectionDialog.dismiss());
    }

    /**
     * Reuses the voice-selection layout with a replaced title and an award list. The first entry
     * starts selected, and Confirm adds or removes coins according to the chosen index.
     */
    public static void showOtherAwardDialog(final Context context, final CallBackResult<String> callBackResult) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogVoiceSelectionBinding dialogVoiceSelectionBinding = DialogVoiceSelectionBinding.inflate(LayoutInflater.from(context), null, false);
        String[] list = context.getResources().getStringArray(R.array.selection_other_award);
        ItemVoiceAdapter itemVoiceAdapter = new ItemVoiceAdapter(context, list, 0, position -> clickPos = position);
        builder.setView(dialogVoiceSelectionBinding.getRoot());
        builder.setCancelable(false);
        dialogVoiceSelectionBinding.tvDialogTitle.setText("选择奖励选项");
        final Dialog otherAwardSelectionDialog = builder.create();
        otherAwardSelectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(otherAwardSelectionDialog);
        // Reset to 0 to match the adapter's initial selection, so Confirm without a tap applies
        // the first entry.
        clickPos = 0;
        otherAwardSelectionDialog.show();
        dialogVoiceSelectionBinding.rvSelectionList.setAdapter(itemVoiceAdapter);
        // Matched to the award labels by index: choosing index 3 changes coins by 5, and index 5
        // changes them by -2. The string array must not have more entries than this table.
        int[] addCoins = {1, 2, 2, 5, 6, -2, -5};
        dialogVoiceSelectionBinding.btnConfirm.setOnClickListener(v -> {
            // When isLogin returns false, the dialog closes and no coins change.
            if (!AppUtil.isLogin(true)) {
                otherAwardSelectionDialog.dismiss();
                return;
            }
            // The coin change runs asynchronously. Today's total and the caller's callback are
            // updated only when the result is reported as true. The choice is kept here, as
            // another dialog may reset the shared clickPos before the reply.
            final int pos = clickPos;
            AppUtil.changeCoins(list[pos], addCoins[pos], success -> {
                if (success != null && success) {
                    AppUtil.changeCoinsToday(addCoins[pos]);
                    if (callBackResult != null) callBackResult.onResult("1");
                }
            });
            // The dialog closes at once without waiting for the coin reply; a failure is only
            // shown by the callback never firing.
            otherAwardSelectionDialog.dismiss();
        });
        dialogVoiceSelectionBinding.btnCancel.setOnClickListener(v -> otherAwardSelectionDialog.dismiss());
    }

    /**
     * Taps move clickPos through the adapter, and Connect dismisses the list before starting a
     * connection to the chosen device.
     */
    public static void showDeviceList(final Context context, final List<BluetoothDevice> list) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogBluetoothDeviceListBinding dialogBluetoothDeviceListBinding = DialogBluetoothDeviceListBinding.inflate(LayoutInflater.from(context), null, false);
        // Reset before the adapter is built, so Connect without a tap picks the first device in
        // the list.
        clickPos = 0;
        ItemDeviceAdapter itemDeviceAdapter = new ItemDeviceAdapter(context, list, position -> clickPos = position);
        dialogBluetoothDeviceListBinding.rvDeviceList.setAdapter(itemDeviceAdapter);
        builder.setView(dialogBluetoothDeviceListBinding.getRoot());
        builder.setCancelable(false);
        final Dialog deviceListDialog = builder.create();
        dialogBluetoothDeviceListBinding.btnCancel.setOnClickListener(v -> deviceListDialog.dismiss());
        dialogBluetoothDeviceListBinding.btnConnect.setOnClickListener(v -> {
            // Dismissing first leaves the progress dialog from connect as the only dialog on
            // screen.
            deviceListDialog.dismiss();
            connect(context, list.get(clickPos));
        });
        deviceListDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(deviceListDialog);
        deviceListDialog.show();
    }

    /**
     * Shows a progress wheel for the duration of the attempt. Both outcomes dismiss it and show a
     * toast, and nothing is reported back to the dialog's caller.
     */
    private static void connect(Context context, BluetoothDevice device) {
        final ProgressWheelDialog progressDialog = new ProgressWheelDialog(context);
        progressDialog.setLoadingMsg(R.string.connecting);
        progressDialog.show();

        BleConnectHelper.getInstance().connect(0, device, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                progressDialog.dismiss();
                ToastUtil.showToastShort(R.string.connect_success);
            }

            @Override
            public void onConnFailed() {
                progressDialog.dismiss();
                ToastUtil.showToastShort(R.string.connect_failed);
            }
        });
    }

    /**
     * Stored sensitivity 0 to 3 checks the matching radio button, and any other stored value
     * checks the Max button. Confirm saves the choice, sends it to the USB device together with
     * the stored user time, and returns the matching label.
     */
    public static void showSensitivityDialog(final Context context, final CallBackResult<String> callBackResult) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogSensitivitySelectionBinding dialogSensitivitySelectionBinding = DialogSensitivitySelectionBinding.inflate(LayoutInflater.from(context), null, false);
        int selectSen = AppUtil.getSensitivity();
        if (selectSen == 0) {
            dialogSensitivitySelectionBinding.rbclose.setChecked(true);
        } else if (selectSen == 1) {
            dialogSensitivitySelectionBinding.rbLow.setChecked(true);
        } else if (selectSen == 2) {
            dialogSensitivitySelectionBinding.rbMiddle.setChecked(true);
        } else if (selectSen == 3) {
            dialogSensitivitySelectionBinding.rbHigh.setChecked(true);
        } else {
            dialogSensitivitySelectionBinding.rbMax.setChecked(true);
        }
        builder.setView(dialogSensitivitySelectionBinding.getRoot());
        builder.setCancelable(false);
        final Dialog sensitivitySelectionDialog = builder.create();
        // clickPos starts as the stored value itself, not the index of the checked button, and
        // keeps that value until the user checks a different button.
        clickPos = selectSen;
        // Maps each radio button id to positions 0 to 4. An unknown id leaves clickPos unchanged.
        dialogSensitivitySelectionBinding.rgSensitivity.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbclose) {
                clickPos = 0;
            } else if (checkedId == R.id.rbLow) {
                clickPos = 1;
            } else if (checkedId == R.id.rbMiddle) {
                clickPos = 2;
            } else if (checkedId == R.id.rbHigh) {
                clickPos = 3;
            } else if (checkedId == R.id.rbMax){
                clickPos = 4;
            }
        });

        dialogSensitivitySelectionBinding.btnCancel.setOnClickListener(v -> sensitivitySelectionDialog.dismiss());

        dialogSensitivitySelectionBinding.btnConfirm.setOnClickListener(v -> {
            AppUtil.setSensitivity(clickPos);
            int userTime = AppUtil.getUserTime();
            // The command body has three fields, each formatted by dec2hexFormat with width 4: the
            // chosen sensitivity, the stored user time, and the constant 10. The usage-time dialog
            // sends the same layout, so each dialog resends the other's stored value unchanged.
            String msg = UsbManageHelper.dec2hexFormat(clickPos, 4)
                    + UsbManageHelper.dec2hexFormat(userTime, 4)
                    + UsbManageHelper.dec2hexFormat(10L, 4);
            UsbManageHelper.getInstance().sendProtectEyesCmd(2, msg, true);
            if (callBackResult != null) {
                String[] sensitivity = context.getResources().getStringArray(R.array.sensitivity_selection);
                // The label array is indexed by the same position used in the command, so it needs
                // at least five entries.
                callBackResult.onResult(sensitivity[clickPos]);
            }
            sensitivitySelectionDialog.dismiss();
        });
        sensitivitySelectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(sensitivitySelectionDialog);
        sensitivitySelectionDialog.show();
    }

    /**
     * 使用时长设置
     */
    public static void showDistDialog(final Context context, final CallBackResult<String> callBackResult) {
        // Stored minutes map to buttons as 0, 2, 30, 45 and otherwise Max, and clickPos follows as
        // 0 to 4. Confirm saves realValue, sends it to the USB device with the stored sensitivity,
        // and returns the label at clickPos.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogDistSelectionBinding dialogDistSelectionBinding = DialogDistSelectionBinding.inflate(LayoutInflater.from(context), null, false);
        int userTime = AppUtil.getUserTime();
        // realValue keeps the stored value rather than a button's value. A stored 50 checks Max,
        // but Confirm without a tap saves and sends 50, not 60.
        realValue = userTime;
        if (userTime ==  0) {
            dialogDistSelectionBinding.rbclose.setChecked(true);
            clickPos = 0;
        } else if (userTime == 2) {
            clickPos = 1;
            dialogDistSelectionBinding.rbLow.setChecked(true);
        } else if (userTime == 30) {
            clickPos = 2;
            dialogDistSelectionBinding.rbMiddle.setChecked(true);
        } else if (userTime == 45) {
            clickPos = 3;
            dialogDistSelectionBinding.rbHigh.setChecked(true);
        } else {
            clickPos = 4;
            dialogDistSelectionBinding.rbMax.setChecked(true);
        }
        builder.setView(dialogDistSelectionBinding.getRoot());
        builder.setCancelable(false);
        final Dialog userTimeSelectionDialog = builder.create();

        // Each button sets both the label index and the minutes, so the label returned and the
        // value sent change together.
        dialogDistSelectionBinding.rgSensitivity.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbclose) {
                clickPos = 0;
                realValue = 0;
            } else if (checkedId == R.id.rbLow) {
                clickPos = 1;
                realValue = 2;
            } else if (checkedId == R.id.rbMiddle) {
                clickPos = 2;
                realValue = 30;
            } else if (checkedId == R.id.rbHigh) {
                clickPos = 3;
                realValue = 45;
            } else if (checkedId == R.id.rbMax){
                clickPos = 4;
                realValue = 60;
            }
        });

        dialogDistSelectionBinding.btnCancel.setOnClickListener(v -> userTimeSelectionDialog.dismiss());

        dialogDistSelectionBinding.btnConfirm.setOnClickListener(v -> {
            // Saved before the command is built, so later reads of the user time, such as in the
            // sensitivity dialog, see the new value.
            AppUtil.setUserTime(realValue);
            int sensitivity = AppUtil.getSensitivity();
            String msg = UsbManageHelper.dec2hexFormat(sensitivity, 4)
                    + UsbManageHelper.dec2hexFormat(realValue, 4)
                    + UsbManageHelper.dec2hexFormat(10L, 4);
            UsbManageHelper.getInstance().sendProtectEyesCmd(2, msg, true);
            if (callBackResult != null) {
                String[] distArray = context.getResources().getStringArray(R.array.Dist_selection);
                callBackResult.onResult(distArray[clickPos]);
            }
            userTimeSelectionDialog.dismiss();
        });
        userTimeSelectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(userTimeSelectionDialog);
        userTimeSelectionDialog.show();
    }

    /**
     * 每分钟报警次数上限
     */
    public static void showAlarmRateDialog(final Context context, final CallBackResult<Integer> callBackResult) {
        // The label above the slider mirrors its progress. Confirm parses that label as the
        // per-minute alarm limit, saves it, and returns it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogAlarmRateSettingBinding dialogAlarmRateSettingBinding = DialogAlarmRateSettingBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogAlarmRateSettingBinding.getRoot());
        builder.setCancelable(false);
        dialogAlarmRateSettingBinding.tvTitle.setText("设置每分钟报警值,超过设定值将扣除10朵小红花,少于设定值按比例奖励小红花");
        dialogAlarmRateSettingBinding.tvProgress.setText(String.valueOf(AppUtil.getMaxAlarmRate()));
        // Progress is set before the maximum of 30, and the listener is attached only afterwards,
        // so neither call rewrites the label set above.
        dialogAlarmRateSettingBinding.seekBar.setProgress(AppUtil.getMaxAlarmRate());
        dialogAlarmRateSettingBinding.seekBar.setMax(30);
        dialogAlarmRateSettingBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("dialog","progress"+ progress);
                dialogAlarmRateSettingBinding.tvProgress.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final Dialog alarmRateSetting = builder.create();
        dialogAlarmRateSettingBinding.btnCancel.setOnClickListener(v -> alarmRateSetting.dismiss());
        dialogAlarmRateSettingBinding.btnConfirm.setOnClickListener(v -> {
            // Reading the label instead of the seek bar works because the label only ever receives
            // decimal integers from String.valueOf.
            int rate = Integer.parseInt(dialogAlarmRateSettingBinding.tvProgress.getText().toString());
            AppUtil.setMaxAlarmRate(rate);
            if (callBackResult != null) {
                callBackResult.onResult(rate);
            }
            alarmRateSetting.dismiss();
        });
        alarmRateSetting.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(alarmRateSetting);
        alarmRateSetting.show();
    }

    /**
     * 兑现奖励时减掉的小红花
     */

    public static void showChangeGoodsDialog(final Context context, final CallBackResult<String> callBackResult) {
        // The slider runs to 200 and starts at 5. After a login check, Confirm subtracts the
        // chosen amount through changeCoins and reports "1" once the change succeeds.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogAlarmRateSettingBinding dialogAlarmRateSettingBinding = DialogAlarmRateSettingBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogAlarmRateSettingBinding.getRoot());
        builder.setCancelable(false);
        dialogAlarmRateSettingBinding.tvTitle.setText("请选择兑现奖励所需的小红花,将在总数中减扣");
        dialogAlarmRateSettingBinding.tvProgress.setText("5");
        dialogAlarmRateSettingBinding.seekBar.setProgress(5);
        dialogAlarmRateSettingBinding.seekBar.setMax(200);
        dialogAlarmRateSettingBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("dialog","progress"+ progress);
                dialogAlarmRateSettingBinding.tvProgress.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        final Dialog changeGoodsDialog = builder.create();
        dialogAlarmRateSettingBinding.btnCancel.setOnClickListener(v -> changeGoodsDialog.dismiss());
        dialogAlarmRateSettingBinding.btnConfirm.setOnClickListener(v -> {
            if (!AppUtil.isLogin(true)) {
                changeGoodsDialog.dismiss();
                return;
            }
            // With the slider at 50, changeCoins receives -50 and a description containing 50.
            int amount = Integer.parseInt(dialogAlarmRateSettingBinding.tvProgress.getText().toString());
            // Unlike the award dialogs, this path leaves today's coin total untouched.
            AppUtil.changeCoins("兑现奖励减扣"+ String.valueOf(amount) +"朵小红花", amount*-1, success -> {
                if (success != null && success) {
                    if (callBackResult != null) callBackResult.onResult("1");
                }
            });
            changeGoodsDialog.dismiss();
        });
        changeGoodsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(changeGoodsDialog);
        changeGoodsDialog.show();
    }

    /**
     * 读取护眼宝报警次数并奖励或扣减小红花
     * //报警次数预估上限 = 每分钟报警上限 * 连接分钟数(四舍五入,至少为1)
     * //判断实际次数与预估上限比较，选择奖励、扣减或不处理；拔掉按钮直接扣减
     */
    public static void showDialogReadCoins(final Context context) {
        // Three buttons: the left one reads the alarm count from the USB device and settles coins,
        // the middle one only closes, and the right one deducts coins directly. No centring is
        // applied to this dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogReadCoinsBinding dialogReadCoinsBinding = DialogReadCoinsBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogReadCoinsBinding.getRoot());
        builder.setCancelable(false);
        final Dialog readCoinsDialog = builder.create();
        dialogReadCoinsBinding.btnLeft.setOnClickListener( v -> {
            // Without a connected device, no command is sent and no coins change.
            if (!UsbManageHelper.getInstance().isEyesDeviceConnected()) {
                ToastUtil.showToastShort("护眼宝未连接");
                readCoinsDialog.dismiss();
                return;
            }
            // A negative count skips all coin handling; the dialog still closes below.
            int alarmCounts = UsbManageHelper.getInstance().sendProtectEyesCmd(3, "", false);
            if (alarmCounts >= 0) {
                UsbManageHelper.getInstance().isReadData = true;
                int maxRate = AppUtil.getMaxAlarmRate();
                // Adding 30 before the integer division rounds seconds to the nearest minute: 89 s
                // gives 119 / 60 = 1, 90 s gives 120 / 60 = 2, and 20 s gives 0, which is raised
                // to 1.
                int minutes = (UsbManageHelper.getInstance().eyesConnectedSec + 30) / 60;
                if (minutes < 1) minutes = 1;
                if (alarmCounts < maxRate*minutes) {
                    // The reward scales with the unused share of the limit, at most 10. With a
                    // rate of 5 and 2 minutes the limit is 10, and 3 alarms give (7 * 10) / 10 =
                    // 7. A rate of 0 makes the limit 0, which no count can be below, so this
                    // division never runs with a zero divisor.
                    int add = ((maxRate * minutes - alarmCounts) * 10) / (maxRate * minutes) ;
                    ToastUtil.showToastShort("报警" + alarmCounts + "次,成功读取小红花" + String.valueOf(add) + "朵");
                    // Today's total changes only when the server has added the coins.
                    AppUtil.changeCoins("读取奖励" + String.valueOf(add) + "朵小红花", add, success -> {
                        if (success != null && success) {
                            AppUtil.changeCoinsToday(add);
                        }
                    });
                } else if (alarmCounts == maxRate*minutes) {
                    // Exactly reaching the limit changes no coins.
                    ToastUtil.showToastShort("报警" + alarmCounts + "次,没有小红花,请下次继续加油");
                } else {
                    //最多扣10朵
                    int todayConins = UserUtil.getTodayConins();
                    // A user with 4 coins today loses 4; with 15 the loss is capped at 10. The
                    // final copy lets the lambda use the capped amount.
                    if (todayConins > 10) todayConins = 10;
                    final int deduct = todayConins;
                    ToastUtil.showToastShort("报警" + alarmCounts + "次,扣除小红花" + todayConins + "朵");
                    AppUtil.changeCoins("读取减扣" + String.valueOf(todayConins) + "朵小红花", todayConins * -1, success -> {
                        if (success != null && success) {
                            AppUtil.changeCoinsToday(deduct*-1);
                        }
                    });
                }
            }
            readCoinsDialog.dismiss();
        });
        dialogReadCoinsBinding.btnMiddle.setOnClickListener(v -> readCoinsDialog.dismiss());
        dialogReadCoinsBinding.btnRight.setOnClickListener(v -> {
            //倒扣一次
            int todayConins = UserUtil.getTodayConins();
            if (todayConins > 20) todayConins = 20;
            final int deduct = todayConins;
            AppUtil.changeCoins("拔掉减扣" + String.valueOf(todayConins) + "朵小红花", todayConins * -1, success -> {
                if (success != null && success) {
                    AppUtil.changeCoinsToday(deduct*-1);
                }
            });
            // The flag is set as soon as the button is tapped, without waiting for the coin change
            // to succeed.
            UserUtil.setTodayPlus(true);
            readCoinsDialog.dismiss();
        });
        readCoinsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        readCoinsDialog.show();
    }

    /**
     * Only the right button calls back, with true. The left button closes the dialog without any
     * callback.
     */
    public static void showLoginOutConfirmDialog(Context context, final CallBackResult<Boolean> callBackResult) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogCommonConfirmBinding dialogCommonConfirmBinding = DialogCommonConfirmBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogCommonConfirmBinding.getRoot());
        builder.setCancelable(false);
        final Dialog commonExitDialog = builder.create();
        dialogCommonConfirmBinding.tvMsg.setText(R.string.tips_login_out);
        dialogCommonConfirmBinding.btnRight.setOnClickListener(view -> {
            if (callBackResult != null) {
                callBackResult.onResult(true);
            }
            commonExitDialog.dismiss();
        });
        dialogCommonConfirmBinding.btnLeft.setOnClickListener(v -> commonExitDialog.dismiss());
        commonExitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(commonExitDialog);
        commonExitDialog.show();

    }

    /**
     * Same shape as the logout confirmation, with a fixed account-deletion message. Cancelling
     * produces no callback.
     */
    public static void showAcountOutConfirmDialog(Context context, final CallBackResult<Boolean> callBackResult) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogCommonConfirmBinding dialogCommonConfirmBinding = DialogCommonConfirmBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogCommonConfirmBinding.getRoot());
        builder.setCancelable(false);
        final Dialog commonExitDialog = builder.create();
        dialogCommonConfirmBinding.tvMsg.setText("是否确认注销账号,操作将不可恢复!");
        dialogCommonConfirmBinding.btnRight.setOnClickListener(view -> {
            if (callBackResult != null) {
                callBackResult.onResult(true);
            }
            commonExitDialog.dismiss();
        });
        dialogCommonConfirmBinding.btnLeft.setOnClickListener(v -> commonExitDialog.dismiss());
        commonExitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(commonExitDialog);
        commonExitDialog.show();
    }

    /**
     * Returned so the caller can dismiss it when the scan ends. Cancel also sets the BLE helper's
     * pause flag before closing.
     */
    public static Dialog showSearchLoadingDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogSearchBluetoothBinding dialogSearchBluetoothBinding = DialogSearchBluetoothBinding.inflate(LayoutInflater.from(context), null,false);
        builder.setView(dialogSearchBluetoothBinding.getRoot());
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialogSearchBluetoothBinding.btnCancel.setOnClickListener(v -> {
            BleConnectHelper.getInstance().setPause(true);
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * pos indexes the device_status array to name the device in the message, so it must be within
     * that array.
     */
    public static void showCounterTimeDialog(final Context context, int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogCommonConfirmBinding dialogCommonConfirmBinding = DialogCommonConfirmBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogCommonConfirmBinding.getRoot());
        builder.setCancelable(false);
        final Dialog counterTimeDialog = builder.create();
        String[] list = context.getResources().getStringArray(R.array.device_status);
        dialogCommonConfirmBinding.tvMsg.setText(String.format("%s已连接，是否开启时间奖励计时器？", list[pos]));
        dialogCommonConfirmBinding.btnRight.setOnClickListener(view -> {
            // Confirm reports nothing to a caller; it sends an implicit broadcast with state 0
            // that receivers registered for this action pick up.
            Intent intent = new Intent("com.telritra.protecteyes.action.COUNTER_TIME");
            intent.putExtra("state", 0);
            context.sendBroadcast(intent);
            counterTimeDialog.dismiss();
        });
        dialogCommonConfirmBinding.btnLeft.setOnClickListener(v -> counterTimeDialog.dismiss());
        counterTimeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(counterTimeDialog);
        counterTimeDialog.show();
    }

    /**
     * Confirm calls back with true and then closes the BLE connection, so the callback runs while
     * the link is still open. Cancel calls back with false.
     */
    public static void showDisconnectConfirmDialog(Context context, final CallBackResult<Boolean> callBackResult) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DialogCommonConfirmBinding dialogCommonConfirmBinding = DialogCommonConfirmBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogCommonConfirmBinding.getRoot());
        builder.setCancelable(false);
        final Dialog disconnectDialog = builder.create();
        dialogCommonConfirmBinding.tvMsg.setText(context.getResources().getString(R.string.confirm_diconnect_device));
        dialogCommonConfirmBinding.btnRight.setOnClickListener(view -> {
            if (callBackResult != null) {
                callBackResult.onResult(true);
            }
            //断开设备连接
            BleConnectHelper.getInstance().closeBleConn();
            disconnectDialog.dismiss();
        });
        dialogCommonConfirmBinding.btnLeft.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(false);
            }
            disconnectDialog.dismiss();
        });
        disconnectDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setGravityCenter(disconnectDialog);
        disconnectDialog.show();
    }

    /**
     * This dialog is left cancelable, so back or an outside tap can close it without any callback.
     * Edit passes the same callback to the name dialog, which returns a string, while Delete
     * returns null, so the caller can tell the two apart.
     */
    public static void showEditApplianceDialog(final Activity context, TableRemoteControl remoteControl, final CallBackResult<String> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogEditApplianceBinding dialogEditApplianceBinding = DialogEditApplianceBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogEditApplianceBinding.getRoot());
        final Dialog dialog = builder.create();
        dialogEditApplianceBinding.tvEdit.setOnClickListener(view -> {
            // The name dialog opens before this one closes, and it is prefilled with the current
            // name in edit mode.
            showAddRemoteControlDialog(context, false, remoteControl.name, callBackResult);
            dialog.dismiss();
        });
        dialogEditApplianceBinding.tvDelete.setOnClickListener(view -> {
            TableRemoteControlHelper.getInstance().deleteRemoteControlData(remoteControl);
            // The success toast appears only when there is no login token.
            if (TextUtils.isEmpty(UserUtil.getToken())) {
                ToastUtil.showToastShort(R.string.operate_success);
            }
            if (callBackResult != null) {
                callBackResult.onResult(null);
            }
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Checks run in order: empty or zero input, more than maxAmount, more than 100. With maxAmount
     * 500, an input of 150 passes the second check and stops at the third. callBackResult is
     * called without a null check, so callers must pass one.
     */
    public static void showWithdrawDialog(final Context context, final int maxAmount, final CallBackResult<Integer> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogWithdrawViewBinding withdrawBinding = DialogWithdrawViewBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(withdrawBinding.getRoot());
        builder.setCancelable(false);
        final Dialog withdrawDialog = builder.create();
        withdrawBinding.btnRight.setOnClickListener(view -> {
            if (TextUtils.isEmpty(withdrawBinding.etAmount.getText().toString()) || Integer.parseInt(withdrawBinding.etAmount.getText().toString()) == 0) {
                ToastUtil.showToastShort(R.string.dialog_title_withdraw);
                return;
            }
            if (Integer.parseInt(withdrawBinding.etAmount.getText().toString()) > maxAmount) {
                ToastUtil.showToastShort(R.string.toast_limit_withdraw_amount);
                return;
            }
            if (Integer.parseInt(withdrawBinding.etAmount.getText().toString()) > 100) {
                ToastUtil.showToastShort(R.string.toast_limit_max_amount);
                return;
            }
            callBackResult.onResult(Integer.parseInt(withdrawBinding.etAmount.getText().toString()));
            withdrawDialog.dismiss();
        });
        withdrawBinding.btnLeft.setOnClickListener(v -> withdrawDialog.dismiss());
        withdrawDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        withdrawDialog.show();
    }

    /**
     * isAdd only picks the title text. Confirm closes the dialog and returns the field's text as
     * typed, which may be empty.
     */
    public static void showAddRemoteControlDialog(Activity context, boolean isAdd, String remoteValue, final CallBackResult<String> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogAddRemoteControlBinding dialogAddRemoteControlBinding = DialogAddRemoteControlBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogAddRemoteControlBinding.getRoot());
        builder.setCancelable(false);
        final Dialog remoteNameDialog = builder.create();
        if (isAdd) {
            //添加遥控器
            dialogAddRemoteControlBinding.tvMsg.setText(context.getResources().getString(R.string.title_add_remote_controller));
        } else {
            //编辑遥控器
            dialogAddRemoteControlBinding.tvMsg.setText(context.getResources().getString(R.string.edit_remote_control));
        }
        dialogAddRemoteControlBinding.etRemoteName.setText(remoteValue);
        // remoteValue is dereferenced here, so callers must pass a non-null string; an empty
        // string is used for a new remote.
        dialogAddRemoteControlBinding.etRemoteName.setSelection(remoteValue.length());
        dialogAddRemoteControlBinding.btnLeft.setOnClickListener(v -> {
            // The keyboard is hidden before dismissing, while the dialog's input still has focus.
            AppUtil.hideKeyBoard(context);
            remoteNameDialog.dismiss();
        });
        dialogAddRemoteControlBinding.btnRight.setOnClickListener(v -> {
            AppUtil.hideKeyBoard(context);
            remoteNameDialog.dismiss();
            if (callBackResult != null) {
                callBackResult.onResult(dialogAddRemoteControlBinding.etRemoteName.getText().toString());
            }
        });
        remoteNameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        remoteNameDialog.show();
    }

    /**
     * The caller supplies the text and both button labels. The left button reports 1 and the right
     * reports 2, each before the dialog closes.
     */
    public static void showOperateTipsDialog(Context context, String tipsContent, String leftText, String rightText, final CallBackResult<Integer> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogOperateRemoteTipsBinding dialogOperateRemoteTipsBinding = DialogOperateRemoteTipsBinding.inflate(LayoutInflater.from(context), null, false);
        dialogOperateRemoteTipsBinding.btnLeft.setText(leftText);
        dialogOperateRemoteTipsBinding.btnRight.setText(rightText);
        dialogOperateRemoteTipsBinding.tvContent.setText(tipsContent);
        dialogOperateRemoteTipsBinding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());//使文字可滑动
        builder.setView(dialogOperateRemoteTipsBinding.getRoot());
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialogOperateRemoteTipsBinding.btnLeft.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(1);
            }
            dialog.dismiss();
        });
        dialogOperateRemoteTipsBinding.btnRight.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(2);
            }
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * The three buttons report 1, 2 and 3 from left to right.
     */
    public static void showDialogBeforeAddController(Context context, final CallBackResult<Integer> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogAddControllerTipsBinding binding = DialogAddControllerTipsBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(binding.getRoot());
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        binding.btnLeft.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(1);
            }
            dialog.dismiss();
        });
        binding.btnMiddle.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(2);
            }
            dialog.dismiss();
        });
        binding.btnRight.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(3);
            }
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * The confirm button is the only way out of this non-cancelable dialog. It stores
     * first_in_main as false before calling back with true.
     */
    public static void showReqPermissionReasonsDialog(Context context, final CallBackResult<Boolean> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogPermissionReasonsBinding dialogPermissionReasonsBinding = DialogPermissionReasonsBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogPermissionReasonsBinding.getRoot());
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialogPermissionReasonsBinding.btnConfirm.setOnClickListener(v -> {
            PreferencesUtil.putBoolean("first_in_main", false);
            if (callBackResult != null) {
                callBackResult.onResult(true);
            }
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Reuses the operate-tips layout with fixed strings. Cancel reports 1 and Confirm reports 2.
     */
    public static void showInstallMsgDialog(Context context, final CallBackResult<Integer> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogOperateRemoteTipsBinding dialogOperateRemoteTipsBinding = DialogOperateRemoteTipsBinding.inflate(LayoutInflater.from(context), null, false);
        dialogOperateRemoteTipsBinding.btnLeft.setText(context.getString(R.string.cancel));
        dialogOperateRemoteTipsBinding.btnRight.setText(context.getString(R.string.confirm));
        dialogOperateRemoteTipsBinding.tvContent.setText(context.getString(R.string.install_permission_tips));
        dialogOperateRemoteTipsBinding.tvTitle.setText(context.getString(R.string.attention));
        builder.setView(dialogOperateRemoteTipsBinding.getRoot());
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialogOperateRemoteTipsBinding.btnLeft.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(1);
            }
            dialog.dismiss();
        });
        dialogOperateRemoteTipsBinding.btnRight.setOnClickListener(v -> {
            if (callBackResult != null) {
                callBackResult.onResult(2);
            }
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Update switches the dialog to its downloading state, hides both buttons and passes the root
     * layout to the caller. After that tap nothing in the dialog can close it, so the caller uses
     * the returned dialog.
     */
    public static Dialog showConfirmUpdateAppDialog(Context context, final CallBackResult<ConstraintLayout> callBackResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogUpdateAppBinding dialogUpdateAppBinding = DialogUpdateAppBinding.inflate(LayoutInflater.from(context), null, false);
        builder.setView(dialogUpdateAppBinding.getRoot());
        builder.setCancelable(false);
        final Dialog dialog = builder.create();

        dialogUpdateAppBinding.btnUpdate.setOnClickListener(v -> {
            dialogUpdateAppBinding.tvUpdateContent.setText(context.getString(R.string.downLoading));
            dialogUpdateAppBinding.progressBar.setVisibility(View.VISIBLE);
            dialogUpdateAppBinding.btnUpdate.setVisibility(View.GONE);
            dialogUpdateAppBinding.tvNoUpdate.setVisibility(View.GONE);
            if (callBackResult != null) {
                // The callback receives the layout that holds the now-visible progress bar.
                callBackResult.onResult(dialogUpdateAppBinding.ctlRootView);
            }
        });
        dialogUpdateAppBinding.tvNoUpdate.setOnClickListener(v -> dialog.dismiss());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Builds a fixed 7-byte frame whose sixth byte is the chosen position, hex-encodes it, and
     * writes it over BLE with no completion callback.
     */
    private static void writeVoiceSelection(int pos) {
        byte[] cmd = new byte[7];//0x55AA
        cmd[0] = (byte) 0x55;
        cmd[1] = (byte) 0xAA;
        cmd[2] = (byte) 0x06;
        cmd[3] = (byte) 0x01;
        cmd[4] = (byte) 0x03;
        cmd[5] = (byte) pos;
        // The checksum is computed while the last byte is still 0, and its result is stored in
        // that byte.
        cmd[6] = (byte) BaseUtil.checkSum(cmd);
        BleConnectHelper.getInstance().writeBuffer(DataTool.bytesToHexString(cmd), null);
    }

    /**
     * Sets WRAP_CONTENT height and centre gravity on the window's attribute object in place,
     * without calling setAttributes, and does nothing when the window or its attributes are null.
     */
    private static void setGravityCenter(Dialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 控制弹出对话框的大小
                layoutParams.gravity = Gravity.CENTER;  //对话框中心显示
            }
        }
    }
}
