/*
 * Drives an air-conditioner remote screen: it loads a controller record from the intent, shows its
 * temperature, mode, wind speed and direction, and turns each button press into an infrared code
 * sent over USB. Every press goes through sendAirCode, which builds the code from the five current
 * state fields and returns the next state; the listener copies that back into its field and label.
 * For the two generic model numbers, the same press is sent again for two more models after 300
 * and 600 ms. Leaving the screen either saves the changed state or, in test mode, offers to add
 * the tested controller as a new one.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.databinding.ActivityAirControllerBinding;
import com.telritra.protecteyes.db.table.TableRemoteControlHelper;
import com.telritra.protecteyes.global.ObserverHelper;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.controller.RemoteController;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.ScreenRotateUtil;
import com.telritra.protecteyes.utils.UploadRemoteControllerHelper;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;
import com.tasogo.RemoteLib.Remote_obj;

import java.util.List;
import java.util.Locale;

public class AirControlActivity extends BaseActivity<ActivityAirControllerBinding> {

    /**
     * True when the intent's test flag is set: the stored temperature is used as it is, the edit
     * icon stays hidden, and leaving after a press asks whether to add the controller.
     */
    public boolean isTest;
    /**
     * Controller record from the intent; renames and the final state are written into this same
     * object before it is saved.
     */
    public TableRemoteControl mAirControl;
    public static final int REQ_DETAIL_TEST_AIR_CODE = 50;

    private Remote_obj mRemote_obj;
    private int powerSourceState = 1; // 0为关机，1为开机
    private int airMode = 0; // 空调模式
    /**
     * Kept as an offset from 16 degrees, and the label shows temperature + 16, so the default 8
     * shows as 24.
     */
    private int temperature = 8; // 空调 温度
    private int windSpeed = 0; //风速
    private int windDirection = 1; // 风向

    private boolean isOperated = false; // 是否操作过控制板

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void init() {
        // Opens the USB infrared device first if needed, since every button sends its code through
        // UsbManageHelper.
        if (!UsbManageHelper.getInstance().isDeviceConnected()) {
            UsbManageHelper.getInstance().connectUsbDevice(true, true, this);
        }
        isTest = getIntent().getBooleanExtra(RemoteController.INTENT_TEST, false);
        mAirControl = getIntent().getParcelableExtra(RemoteController.INTENT_REMOTE_CONTROL);
        powerSourceState = 1;
        if (isTest) { // 如果是测试中，使用原值
            temperature = mAirControl.temperature;
        } else if (mAirControl.temperature >= 16) {
            // A saved controller holds displayed degrees, because getNewController stores the
            // label text, so 26 becomes offset 10; a stored value under 16 keeps the default
            // offset 8.
            temperature = mAirControl.temperature - 16;
        }
        airMode = mAirControl.airMode;
        windSpeed = mAirControl.windSpeed;
        windDirection = mAirControl.windDirection;
        mRemote_obj = new Remote_obj();
        initView();
    }

    private void initView() {
        ScreenRotateUtil.checkRotateScreen(this);
        if (!isTest) {
            binding.titleView.setIvRightVisible(View.VISIBLE);
        }
        binding.tvTemperate.setText(String.valueOf(temperature + 16));
        // The mode, speed and direction indexes from the record select labels from string arrays
        // here without a bounds check, so they must lie inside those arrays.
        binding.tvAirMode.setText(getResources().getStringArray(R.array.air_mode)[airMode]);
        binding.tvWindSpreed.setText(getResources().getStringArray(R.array.wind_speed)[windSpeed]);
        binding.tvWindDirection.setText(getResources().getStringArray(R.array.wind_direction)[windDirection]);
        binding.titleView.setTitle(isTest ? String.format(Locale.getDefault(), "%s-%s", mAirControl.name, getResources().getString(R.string.test_title_suffix)) : mAirControl.name);
        // The edit dialog hands back a name: a non-empty name renames and saves the record, while
        // a null or empty name takes the removal branch below.
        binding.titleView.setRightOnclick(() -> DialogUtil.showEditApplianceDialog(mActivity, mAirControl, (name) -> {
            if (name != null && !TextUtils.isEmpty(name)) {
                binding.titleView.setTitle(name);
                mAirControl.name = name;
                TableRemoteControlHelper.getInstance().updateRemoteControlData(mAirControl);
                isOperated = true;
                // Without a login token the change stays local and only a toast confirms it; with
                // one, the record is also uploaded behind a progress dialog.
                if (TextUtils.isEmpty(UserUtil.getToken())) {
                    ToastUtil.showToastShort(R.string.operate_success);
                } else {
                    showProgressDialog();
                    UploadRemoteControllerHelper.getInstance().uploadRemoteController(false, mAirControl, (success) -> dismissProgressDialog());
                }
            } else {
                // Removal: logged-in users first get the server delete, then in both cases
                // observers are notified with code 1 and the screen closes.
                if (!TextUtils.isEmpty(UserUtil.getToken())) {
                    showProgressDialog();
                    UploadRemoteControllerHelper.getInstance().deleteRemoteController(mAirControl.deviceId, (success) -> {
                        dismissProgressDialog();
                        ObserverHelper.getInstance().notifyObserver(1, null);
                        finish();
                    });
                } else {
                    ObserverHelper.getInstance().notifyObserver(1, null);
                    finish();
                }
            }
        }));
        binding.titleView.setBackListener(this::backClicked);
        // Power uses press type 1, and the returned code[1] is the new power state: 0 turns the
        // labels white, and any other value restores their normal colours.
        binding.ivPowerOff.setOnClickListener((v) -> {
            String[] code;
            binding.titleView.startRedPointerAnim();
            isOperated = true;
            code = sendAirCode(1);
            powerSourceState = Integer.parseInt(code[1]);

            if (powerSourceState == 0) {
                binding.tvTemperate.setTextColor(getResources().getColor(R.color.white));
                binding.tvTempUnit.setTextColor(getResources().getColor(R.color.white));

                binding.tvAirMode.setTextColor(getResources().getColor(R.color.white));

                binding.tvWindSpreed.setTextColor(getResources().getColor(R.color.white));

                binding.tvWindDirection.setTextColor(getResources().getColor(R.color.white));
            } else {
                binding.tvTemperate.setTextColor(getResources().getColor(R.color.color_A99074));
                binding.tvTempUnit.setTextColor(getResources().getColor(R.color.color_A99074));

                binding.tvAirMode.setTextColor(getResources().getColor(R.color.color_333333));

                binding.tvWindSpreed.setTextColor(getResources().getColor(R.color.color_333333));

                binding.tvWindDirection.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
        binding.ivAirMode.setOnClickListener((v) -> {
            String[] code;
            // While the power state is 0, this and the other state buttons only show a hint and
            // send nothing.
            if (powerSourceState == 0) {
                ToastUtil.showToastShort(R.string.tips_open_switch);
                return;
            }
            binding.titleView.setRedPointerVisible(View.VISIBLE);
            binding.titleView.startRedPointerAnim();
            isOperated = true;
            code = sendAirCode(2);
            // The field takes the returned index even when there is no label for it; the check
            // below then leaves the old text in place.
            airMode = Integer.parseInt(code[2]);
            String[] strs = getResources().getStringArray(R.array.air_mode);
            if (airMode >= strs.length) {
                return;
            }
            binding.tvAirMode.setText(strs[airMode]);
        });
        binding.ivTempAdd.setOnClickListener((v) -> {
            String[] code;
            if (powerSourceState == 0) {
                ToastUtil.showToastShort(R.string.tips_open_switch);
                return;
            }
            binding.titleView.setRedPointerVisible(View.VISIBLE);
            binding.titleView.startRedPointerAnim();
            isOperated = true;
            // Up and down both read code[3], while press types 3 and 4 pick the direction; the
            // result is again an offset from 16.
            code = sendAirCode(3);
            temperature = Integer.parseInt(code[3]);
            binding.tvTemperate.setText(String.valueOf(temperature + 16));
        });
        binding.ivTempMinus.setOnClickListener((v) -> {
            String[] code;
            if (powerSourceState == 0) {
                ToastUtil.showToastShort(R.string.tips_open_switch);
                return;
            }
            binding.titleView.setRedPointerVisible(View.VISIBLE);
            binding.titleView.startRedPointerAnim();
            isOperated = true;
            code = sendAirCode(4);
            temperature = Integer.parseInt(code[3]);
            binding.tvTemperate.setText(String.valueOf(temperature + 16));

        });
        binding.ivWindSpeed.setOnClickListener((v) -> {
            String[] code;
            if (powerSourceState == 0) {
                ToastUtil.showToastShort(R.string.tips_open_switch);
                return;
            }
            binding.titleView.setRedPointerVisible(View.VISIBLE);
            binding.titleView.startRedPointerAnim();
            isOperated = true;
            code = sendAirCode(5);
            // Press type 5; code[4] holds the new wind speed index, handled like the mode index
            // above.
            windSpeed = Integer.parseInt(code[4]);
            String[] strs = getResources().getStringArray(R.array.wind_speed);
            if (windSpeed >= strs.length) {
                return;
            }
            binding.tvWindSpreed.setText(strs[windSpeed]);
        });
        binding.ivWindDirection.setOnClickListener((v) -> {
            String[] code;
            binding.titleView.setRedPointerVisible(View.VISIBLE);
            binding.titleView.startRedPointerAnim();
            if (powerSourceState == 0) {
                ToastUtil.showToastShort(R.string.tips_open_switch);
                return;
            }
            isOperated = true;
            // Press type 6; code[5] holds the new direction index.
            code = sendAirCode(6);
            windDirection = Integer.parseInt(code[5]);
            String[] strs = getResources().getStringArray(R.array.wind_direction);
            if (windDirection >= strs.length) {
                return;
            }
            binding.tvWindDirection.setText(strs[windDirection]);
        });

    }

    /**
     * Snapshot of the state and press type taken for a generic model, read by the delayed repeat
     * jobs when they run.
     */
    private int[] cur_save_air_init;
    private int cur_save_do_type = 1;
    /**
     * Model numbers tried for the generic types: 8000 uses entries 0 to 2 and 8001 uses entries 3
     * to 5.
     */
    private int[] common_model_list = new int[]{1, 200, 31, 1102, 1114, 408};
    /**
     * Start index into common_model_list for the current generic press; the delayed jobs add 1 and
     * 2 to it.
     */
    private int cur_common_index = 0;

    /**
     * Builds the infrared code for press type cur_do (1 power, 2 mode, 3 and 4 temperature up and
     * down, 5 wind speed, 6 direction) from the current state and sends it. The returned array
     * holds the sent code at index 0, then the resulting power, mode, temperature, wind speed and
     * direction at indexes 1 to 5.
     */
    private String[] sendAirCode(int cur_do) {
        Log.d(TAG, "powerSourceState=" + powerSourceState + ",airMode=" + airMode + ",temperature=" + temperature + ",windSpeed=" + windSpeed + ",windDirection=" + windDirection);
        // Captured before the call, so Creat_air_code receives the state from before this press
        // and returns the changed one.
        int[] cur_air_init = new int[]{powerSourceState, airMode, temperature, windSpeed, windDirection};
        boolean use_common_model = false;
        String[] code;
        // controlMode holds the model number as decimal text.
        int model = Integer.parseInt(mAirControl.controlMode);
        // 8000/8001 为通用型号，依次发送三组型号的码
        if (model == 8000) {
            use_common_model = true;
            cur_common_index = 0;
            model = common_model_list[cur_common_index];
            cur_save_air_init = new int[]{powerSourceState, airMode, temperature, windSpeed, windDirection};
            cur_save_do_type = cur_do;
        } else if (model == 8001) {
            use_common_model = true;
            cur_common_index = 3;
            model = common_model_list[cur_common_index];

            cur_save_air_init = new int[]{powerSourceState, airMode, temperature, windSpeed, windDirection};
            cur_save_do_type = cur_do;
        }
        try {
            code = mRemote_obj.Creat_air_code(model, cur_do, cur_air_init);
            sendCmd(code[0]);
            // For 8001 the three sends are 1102 at once, 1114 after 300 ms and 408 after 600 ms;
            // for 8000 they are 1, 200 and 31. Only the first model's result goes back to the
            // caller.
            if (use_common_model) {
                SchedulerManager.getScheduler().addJobAsync(300, () -> {
                    // The index and the snapshot are read when the job runs, so a newer generic
                    // press before then changes what this job sends.
                    int now_common_index = cur_common_index;
                    try {
                        int now_model = common_model_list[now_common_index + 1];
                        String[] now_code = mRemote_obj.Creat_air_code(now_model, cur_save_do_type, cur_save_air_init);
                        sendCmd(now_code[0]);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                });
                SchedulerManager.getScheduler().addJobAsync(600, () -> {
                    int now_common_index = cur_common_index;
                    try {
                        int now_model = common_model_list[now_common_index + 2];
                        String[] now_code = mRemote_obj.Creat_air_code(now_model, cur_save_do_type, cur_save_air_init);
                        sendCmd(now_code[0]);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On a parse failure nothing is sent and the caller gets the current state back.
            code = new String[]{"0", String.valueOf(powerSourceState), String.valueOf(airMode),
                    String.valueOf(temperature), String.valueOf(windSpeed), String.valueOf(windDirection)};
        }
        return code;
    }

    /**
     * All infrared output from this screen goes through this one call.
     */
    private void sendCmd(String data) {
        UsbManageHelper.getInstance().sendInfraredRemoteCode(data, false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's press is consumed, so its release and all other keys reach the
        // default handling; back then follows the same path as the title bar arrow.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backClicked();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * In test mode, an untouched screen just closes; after any press, the dialog's choice 2
     * leaves, choice 3 opens the add dialog, and other choices keep the screen open. Outside test
     * mode, changes are saved locally and observers are notified with code 1 before closing.
     */
    private void backClicked() {
        if (isTest) {
            if (isOperated) {
                DialogUtil.showDialogBeforeAddController(this, choice -> {
                    if (choice == 2) {
                        finish();
                    } else if (choice == 3) {
                        showAddRemoteControlDialog(getNewController());
                    }
                });
            } else {
                finish();
            }
        } else {
            if (isOperated) {
                TableRemoteControlHelper.getInstance().updateRemoteControlData(getNewController());
                ObserverHelper.getInstance().notifyObserver(1, null);
            }
            finish();
        }
    }

    /**
     * Copies the current state back into the record; temperature comes from the label, so it is
     * stored as absolute degrees, for example offset 10 is saved as 26.
     */
    private TableRemoteControl getNewController() {
        mAirControl.powerSourceState = powerSourceState;
        mAirControl.airMode = airMode;
        mAirControl.temperature = Integer.parseInt(binding.tvTemperate.getText().toString());
        mAirControl.windSpeed = windSpeed;
        mAirControl.windDirection = windDirection;
        return mAirControl;
    }

    /**
     * Asks for a name and refuses to add when a saved controller already has the same deviceId;
     * otherwise it saves, sets RESULT_OK and closes, uploading first when a login token exists.
     */
    private void showAddRemoteControlDialog(TableRemoteControl controller) {
        DialogUtil.showAddRemoteControlDialog(mActivity, true, controller.name, name -> {
            boolean isExistDeviceId = false;
            List<TableRemoteControl> remoteControllers = TableRemoteControlHelper.getInstance().getRemoteControlData();
            if (remoteControllers != null) {
                for (TableRemoteControl remoteController : remoteControllers) {
                    if (remoteController.deviceId.equals(controller.deviceId)) {
                        isExistDeviceId = true;
                        break;
                    }
                }
            }
            if (isExistDeviceId) {
                ToastUtil.showToastShort(R.string.toast_re_add_msg);
            } else {
                controller.name = name;
                TableRemoteControlHelper.getInstance().saveRemoteControlData(controller);
                setResult(RESULT_OK);
                if (TextUtils.isEmpty(UserUtil.getToken())) {
                    ToastUtil.showToastShort(R.string.operate_success);
                    ObserverHelper.getInstance().notifyObserver(1, null);
                    finish();
                } else {
                    showProgressDialog();
                    UploadRemoteControllerHelper.getInstance().uploadRemoteController(true, controller, success -> {
                        dismissProgressDialog();
                        ObserverHelper.getInstance().notifyObserver(1, null);
                        finish();
                    });
                }
            }
        });
    }

}
