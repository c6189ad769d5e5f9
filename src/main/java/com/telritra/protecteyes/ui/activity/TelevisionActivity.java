/*
 * Drives a television infrared remote screen. On creation it connects the USB device if needed,
 * reads the remote record and a test flag from the launching intent, labels the keys from stored
 * button data and gives each key a fixed order id. A key press looks up the stored code string for
 * the remote's defineId and that order id, encodes it with Remote_obj and sends it through the USB
 * helper. The isOperated flag, set by key presses and renames, decides what leaving does: in test
 * mode it offers to retry or save the remote, otherwise it notifies observers with event 1 before
 * finishing. When a user token is present, renaming, clearing the name and saving also upload the
 * remote to the server or delete it there.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.databinding.ActivityTelevisionBinding;
import com.telritra.protecteyes.db.ButtonDataHelper;
import com.telritra.protecteyes.db.table.TableButtonData;
import com.telritra.protecteyes.db.table.TableRemoteControlHelper;
import com.telritra.protecteyes.global.ObserverHelper;
import com.telritra.protecteyes.ui.controller.RemoteController;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.ScreenRotateUtil;
import com.telritra.protecteyes.utils.UploadRemoteControllerHelper;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;
import com.tasogo.RemoteLib.Remote_obj;

import java.util.List;
import java.util.Locale;

public class TelevisionActivity extends BaseActivity<ActivityTelevisionBinding> {
    public static final int REQ_SMART_TELEVISION_CODE = 60;     //智能电视请求码
    /**
     * Created in init and used by sendCmd to encode every stored code string before it is sent.
     */
    private Remote_obj mRemote_obj;
    /**
     * True when the remote is being tried out before it is added; it adds a title suffix, leaves
     * the edit icon hidden and changes what backClicked does.
     */
    public boolean isTest;      //是否进入测试
    /**
     * Read from the intent; defineId selects its button data, controlType picks the back-key order
     * id, and deviceId is used for duplicate checks and server deletion.
     */
    public TableRemoteControl mRemoteControl;     //遥控器
    /**
     * Set by any key press or by a rename with a non-empty name; backClicked reads it.
     */
    public boolean isOperated = false;  //是否操作过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        if (!UsbManageHelper.getInstance().isDeviceConnected()) {
            //连接设备
            UsbManageHelper.getInstance().connectUsbDevice(true, true, this);
        }
        mRemote_obj = new Remote_obj();
        isTest = getIntent().getBooleanExtra(RemoteController.INTENT_TEST, false);
        // Must be non-null, because initView reads its name and defineId straight away.
        mRemoteControl = getIntent().getParcelableExtra(RemoteController.INTENT_REMOTE_CONTROL);
        initView();
    }

    private void initView() {
        ScreenRotateUtil.checkRotateScreen(this);
        if (!isTest) {
            binding.titleView.setIvRightVisible(View.VISIBLE);
        }
        // For example, a remote named "TV" in test mode gets the title "TV-" followed by the test
        // suffix string; outside test mode the title is the plain name.
        binding.titleView.setTitle(isTest ? String.format(Locale.getDefault(), "%s-%s", mRemoteControl.name, getResources().getString(R.string.test_title_suffix)) : mRemoteControl.name);
        // The edit dialog callback treats a non-empty name as a rename and a null or empty name as
        // removal of the remote.
        binding.titleView.setRightOnclick(() -> DialogUtil.showEditApplianceDialog(mActivity, mRemoteControl, name -> {
            if (null != name && !TextUtils.isEmpty(name)) {
                binding.titleView.setTitle(name);
                mRemoteControl.name = name;
                TableRemoteControlHelper.getInstance().updateRemoteControlData(mRemoteControl);
                isOperated = true;
                // Without a token only the local table is updated and a toast confirms it; with a
                // token the record is uploaded with the first flag false, and the progress dialog
                // is dismissed whatever the result.
                if (TextUtils.isEmpty(UserUtil.getToken())) {
                    ToastUtil.showToastShort(R.string.operate_success);
                } else {
                    showProgressDialog();
                    UploadRemoteControllerHelper.getInstance().uploadRemoteController(false, mRemoteControl, result -> dismissProgressDialog());
                }
            } else {
                // On removal, with a token the screen notifies observers and finishes only after
                // the delete-by-deviceId callback returns; without a token it does so at once.
                if (!TextUtils.isEmpty(UserUtil.getToken())) {
                    showProgressDialog();
                    UploadRemoteControllerHelper.getInstance().deleteRemoteController(mRemoteControl.deviceId, result -> {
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
        binding.titleView.setBackListener(() -> backClicked());
        // Only keys 8 to 14 and the back key are relabelled here; keys 1 to 7 keep their layout
        // images. The label is the Chinese or English text chosen by AppUtil.isZh. A row with an
        // empty code string turns its key text white. A null list leaves every key as laid out.
        List<TableButtonData> dataList = ButtonDataHelper.getInstance().getButtonDataList(mRemoteControl.defineId);
        if (null != dataList) {
            for (TableButtonData tableButtonData : dataList) {
                switch (tableButtonData.orderId) {
                    case 8:
                        binding.btnHome.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                        if (TextUtils.isEmpty(tableButtonData.codeStr))
                            binding.btnHome.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 9:
                        binding.btnSignal.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                        if (TextUtils.isEmpty(tableButtonData.codeStr))
                            binding.btnSignal.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 10:
                        binding.btnMenu.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                        if (TextUtils.isEmpty(tableButtonData.codeStr))
                            binding.btnMenu.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 11:
                        binding.btnMuteAdd.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                        if (TextUtils.isEmpty(tableButtonData.codeStr))
                            binding.btnMuteAdd.setTextColor(getResources().getColor(R.color.white));                        break;
                    case 12:
                        binding.btnMuteMinus.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                        if (TextUtils.isEmpty(tableButtonData.codeStr))
                            binding.btnMuteMinus.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 13:
                        binding.btnChannelAdd.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                        if (TextUtils.isEmpty(tableButtonData.codeStr))
                            binding.btnChannelAdd.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 14:
                        binding.btnChannelMinus.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                        if (TextUtils.isEmpty(tableButtonData.codeStr))
                            binding.btnChannelMinus.setTextColor(getResources().getColor(R.color.white));
                        break;
                    // Rows with order ids 29 and 26 may both exist. Only the one matching
                    // controlType labels btnBack, so a controlType other than 1 or 2 leaves the
                    // back key unlabelled.
                    case 29:
                    case 26:
                        // 返回键：控制类型 1 用 29，控制类型 2 用 26
                        if ((1 == mRemoteControl.controlType && tableButtonData.orderId == 29) ||
                                (2 == mRemoteControl.controlType && tableButtonData.orderId == 26)) {
                            binding.btnBack.setText(AppUtil.isZh() ? tableButtonData.disCh : tableButtonData.disEn);
                            if (TextUtils.isEmpty(tableButtonData.codeStr))
                                binding.btnBack.setTextColor(getResources().getColor(R.color.white));
                        }
                        break;
                }
            }
        }
        // These order ids match the cases of the labelling switch above and the orderId values
        // stored in the button data.
        binding.ivPowerBtn.setOnClickListener(view -> onClicked(1));
        binding.ivMuteBtn.setOnClickListener(view -> onClicked(2));
        binding.btnUp.setOnClickListener(view -> onClicked(3));
        binding.btnLeft.setOnClickListener(view -> onClicked(4));
        binding.btnOk.setOnClickListener(view -> onClicked(5));
        binding.btnRight.setOnClickListener(view -> onClicked(6));
        binding.btnDown.setOnClickListener(view -> onClicked(7));
        binding.btnHome.setOnClickListener(view -> onClicked(8));
        binding.btnSignal.setOnClickListener(view -> onClicked(9));
        binding.btnMenu.setOnClickListener(view -> onClicked(10));
        binding.btnMuteAdd.setOnClickListener(view -> onClicked(11));
        binding.btnMuteMinus.setOnClickListener(view -> onClicked(12));
        binding.btnChannelAdd.setOnClickListener(view -> onClicked(13));
        binding.btnChannelMinus.setOnClickListener(view -> onClicked(14));
        // The id is chosen at click time: controlType 2 sends 26, and any other value, including
        // ones that got no label, sends 29.
        binding.btnBack.setOnClickListener(view -> onClicked(mRemoteControl.controlType == 2 ? 26 : 29));
    }

    /**
     * The red pointer animation and isOperated are set before the lookup. A key with no stored
     * code still animates and counts as operated, but nothing is sent.
     */
    private void onClicked(int orderId) {
        binding.titleView.setRedPointerVisible(View.VISIBLE);
        binding.titleView.startRedPointerAnim();
        isOperated = true;
        TableButtonData buttonData = ButtonDataHelper.getInstance().getButtonDataList(mRemoteControl.defineId, orderId);
        if (buttonData == null || TextUtils.isEmpty(buttonData.codeStr)) {
            return;
        }
        sendCmd(buttonData.codeStr);
    }

    private void sendCmd(String cmd) {
        UsbManageHelper.getInstance().sendInfraredRemoteCode(mRemote_obj.Encode_str(cmd), false);
    }

    /**
     * Sends the hardware back press to the same logic as the title back button; returning true
     * keeps the default back handling from running for it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backClicked();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void backClicked() {
        // In test mode an untouched remote just finishes. After any operation a dialog asks:
        // choice 2 finishes so another remote can be tried, choice 3 opens the save dialog, and
        // any other choice leaves the screen open.
        if (isTest) {
            if (isOperated) {
                DialogUtil.showDialogBeforeAddController(this, choice -> {
                    if (choice == 2) {      //再试一次
                        finish();
                    } else if (choice == 3) {     //添加到遥控
                        showAddRemoteControlDialog();
                    }
                });
            } else {
                finish();
            }
        } else {
            // Outside test mode, observers get event 1 only when something was pressed or renamed,
            // then the screen always finishes.
            if (isOperated) {
                ObserverHelper.getInstance().notifyObserver(1, null);
            }
            finish();
        }

    }

    private void showAddRemoteControlDialog() {
        // Saving first checks the stored remotes for the same deviceId. A duplicate only shows a
        // toast and keeps the screen open. Otherwise the remote is saved under the entered name
        // and the screen finishes, either at once or after the upload with the first flag true
        // when a token exists.
        DialogUtil.showAddRemoteControlDialog(mActivity, true, mRemoteControl.name, name -> {
            boolean isExist = false;
            List<TableRemoteControl> remoteControlList = TableRemoteControlHelper.getInstance().getRemoteControlData();
            if (remoteControlList != null) {
                for (TableRemoteControl controlData : remoteControlList) {
                    if (controlData.deviceId.equals(mRemoteControl.deviceId)) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (isExist) {
                ToastUtil.showToastShort(R.string.toast_re_add_msg);
            } else {
                mRemoteControl.name = name;
                TableRemoteControlHelper.getInstance().saveRemoteControlData(mRemoteControl);
                // The result is set before either branch finishes, so the caller gets RESULT_OK
                // even when finishing waits for the upload callback.
                setResult(RESULT_OK);
                if (TextUtils.isEmpty(UserUtil.getToken())) {
                    ToastUtil.showToastShort(R.string.operate_success);
                    ObserverHelper.getInstance().notifyObserver(1, null);
                    finish();
                } else {
                    showProgressDialog();
                    UploadRemoteControllerHelper.getInstance().uploadRemoteController(true, mRemoteControl, result -> {
                        dismissProgressDialog();
                        ObserverHelper.getInstance().notifyObserver(1, null);
                        finish();
                    });
                }
            }
        });
    }

    /**
     * This screen posts no handler messages, so there is nothing to handle.
     */
    @Override
    protected void onHandleMessage(Message message) {

    }
}
