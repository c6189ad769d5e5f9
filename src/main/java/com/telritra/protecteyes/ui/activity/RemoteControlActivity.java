/*
 * Drives the screen for finding an infrared remote code for an appliance and adding it. The user
 * picks a device type from a popup, which sets controlType and the picker's button list and then
 * opens BrandSearchActivity; the chosen brand comes back through onActivityResult. Search,
 * previous, next, test and add clicks are passed to RemoteController, together with the type,
 * brand and current index. The controller reports back through a result callback, which updates
 * mCurIndex and mCurControl, and through messages that onHandleMessage turns into counter and tip
 * updates. Leaving the screen returns RESULT_OK only when the controller reports that a remote was
 * added.
 */
package com.telritra.protecteyes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityRemoteControlBinding;
import com.telritra.protecteyes.databinding.PopuRemoteControlViewBinding;
import com.telritra.protecteyes.db.table.TableBrandList;
import com.telritra.protecteyes.db.table.TableControlList;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.controller.RemoteController;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.ScreenRotateUtil;
import com.telritra.protecteyes.utils.ScreenUtil;
import com.telritra.protecteyes.utils.UsbManageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RemoteControlActivity extends BaseActivity<ActivityRemoteControlBinding> {
    //  搜索遥控设备 || 类型选择
    private int controlType = 5;
    /**
     * What codes for onHandleMessage: 40 carries the search position text, 41 carries tip text,
     * and 42 marks the end of a search.
     */
    public static final int MSG_SEARCH_ORDER = 40;
    public static final int MSG_SEARCH_TIP = 41;
    public static final int MSG_SEARCH_END = 42;  // 查找结束
    public static final int REQ_ADD_REMOTE_CONTROL_CODE = 43;

    private RemoteController mController;
    /**
     * Starts as a placeholder holding only the all-search label, and is replaced by the brand
     * returned from BrandSearchActivity.
     */
    private TableBrandList mSelectedBrand;  // 选择好的品牌
    private List<String> optionsBtnList;
    private List<String> optionsSpeedList;
    private OptionsPickerView pickerView;

    /**
     * Set by the controller's search result callback and read by the previous and next buttons, so
     * stepping starts from the last reported result.
     */
    private int mCurIndex = 0;
    /**
     * Result that the detail test and add buttons act on; it stays null until the first search
     * result arrives.
     */
    private TableControlList mCurControl;
    private boolean isZh = true;// 是否显示中文

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEARCH_ORDER: {
                binding.tvSearchOrder.setText(String.valueOf(msg.obj));
                break;
            }
            case MSG_SEARCH_TIP: {
                binding.tvTips.setText(String.valueOf(msg.obj));
                break;
            }
            // Switches the search icon back to its idle look and shows the final count read from
            // tvListSize. The one-time tip dialog is skipped once the user has confirmed it, which
            // saves the flag.
            case MSG_SEARCH_END: {
                // 查找结束
                binding.tvTips.setTextColor(getResources().getColor(R.color.color_FF5D73));
                binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
                binding.tvTips.setText(String.format(Locale.getDefault(), "%s %s %s",
                        getString(R.string.search_end_prefix),
                        binding.tvListSize.getText().toString(),
                        getString(R.string.search_end_suffix)));
                if (!AppUtil.getTipsDisplayFlag()) {
                    DialogUtil.showOperateTipsDialog(this, getString(R.string.end_search_remote_controller_tips),
                            getString(R.string.end_tips), getString(R.string.confirm), answer -> {
                        if (answer == 1) {
                            AppUtil.saveTipsDisplayFlag(true);
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * mController is created here, before initView, because every listener that initView registers
     * calls it.
     */
    private void init() {
        isZh = AppUtil.isZh();
        if (!UsbManageHelper.getInstance().isDeviceConnected()) {
            UsbManageHelper.getInstance().connectUsbDevice(true, true, this);
        }
        mSelectedBrand = new TableBrandList();
        mSelectedBrand.brand_ch = getResources().getString(R.string.all_search);
        mController = new RemoteController(this, mHandler);

        optionsBtnList = new ArrayList<>();
        optionsBtnList.add(getString(R.string.power_supply));
        optionsBtnList.add(getString(R.string.temp_add));

        optionsSpeedList = new ArrayList<>();
        optionsSpeedList.add(getString(R.string.highest_speed));
        optionsSpeedList.add(getString(R.string.medium_speed));
        optionsSpeedList.add(getString(R.string.slowly_speed));

        // index is zero-based and is shown one-based: index 0 sets the counter to "1", which is
        // parsed back as 1 and, being odd, gives grey tip text, while index 1 gives "2" and the
        // pink colour. Successive results therefore alternate the tip colour. The tip names the
        // device and brand in Chinese or English according to isZh.
        mController.setSearchResultCb((index, control) -> {
            mCurControl = control;
            mCurIndex = index;
            SchedulerManager.getScheduler().addJob(0, () -> {
                binding.tvSearchOrder.setText(String.valueOf(index + 1));
                int num = Integer.parseInt(binding.tvSearchOrder.getText().toString());
                if (num % 2 != 0) {
                    binding.tvTips.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                } else {
                    binding.tvTips.setTextColor(getResources().getColor(R.color.color_FF5D73));
                }

                binding.tvTips.setText(String.format(Locale.getDefault(), "%s %s，%s",
                        getResources().getString(R.string.tips_add_remote_control),
                        isZh ? control.nameCh : control.nameEn,
                        isZh ? control.brandCh : control.brandEn));
            });
        });

        initView();

    }


    private void initView() {
        ScreenRotateUtil.checkRotateScreen(this);
        binding.titleView.setTitle(R.string.add_appliance_title);
        binding.titleView.setBackListener(() -> {
            if (mController.isAddRemoteControl()) {
                setResult(RESULT_OK);
            }
            finish();
        });

        /**
         * 初始化左侧按钮滚轮
         */
        initWheelOptionsView();
        binding.btnControlType.setOnClickListener(v -> showRemoteAirControlSelection());

        // 选择品牌, 暂停搜索
        binding.btnBrand.setOnClickListener(v -> {
            mController.setPause(true);
            binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
            startBrandActivity();
        });

        // When the counter equals the total, for example "12" and "12", the last result was
        // reached, so the index is reset and the search starts again from the beginning. The icon
        // is chosen from isPause before the call. A count of -1 leaves the list size unchanged and
        // only restores the idle icon.
        binding.ivSearch.setOnClickListener(v -> {
            if (binding.tvSearchOrder.getText().toString().equals(binding.tvListSize.getText().toString())) {
                mController.resetCurIndex();
            }
            binding.ivSearch.setBackgroundResource(mController.isPause() ? R.drawable.selector_ic_pause : R.drawable.selector_control_search);
            mController.searchRemoteControl(controlType, mSelectedBrand, count -> {
                if (count != -1) {
                    binding.tvListSize.setText(String.valueOf(count));
                } else {
                    binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
                }
            });
        });

        // Previous and next show the returned position as it is, without the +1 used by the result
        // callback.
        binding.ivPrevious.setOnClickListener(v -> {
            binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
            mController.searchBySelf(false, mCurIndex, controlType, position -> {
                binding.tvSearchOrder.setText(String.valueOf(position));
            });
        });

        binding.ivNext.setOnClickListener(v -> {
            binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
            mController.searchBySelf(true, mCurIndex, controlType, position -> {
                binding.tvSearchOrder.setText(String.valueOf(position));
            });
        });

        // 找到 编号后，去掉检测 & 添加
        binding.ivDetailTest.setOnClickListener(v -> {
            binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
            mController.gotoDetailTest(mCurControl);
        });
        // 弹出对话框，询问是否添加遥控设备
        binding.tvAddControl.setOnClickListener(v -> {
            binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
            mController.setPause(true);
            DialogUtil.showOperateTipsDialog(this, getString(R.string.tips_add_remote),
                    getString(R.string.continue_add), getString(R.string.detail_test1), answer -> {
                if (answer == 1) {
                    mController.showAddRemoteControlDialog(mCurControl);
                } else {
                    mController.gotoDetailTest(mCurControl);
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A new brand resets the controller's index and sets its reset-list flag, so the next
            // search starts over with that brand instead of resuming the old list.
            case BrandSearchActivity.REQ_BRAND_CODE:
                if (!AppUtil.getTipsDisplayFlag()) {
                    DialogUtil.showOperateTipsDialog(this, getString(R.string.tips2), getString(R.string.end_tips),
                            getString(R.string.confirm), answer -> {
                                if (answer == 1) {
                                    AppUtil.saveTipsDisplayFlag(true);
                                }
                            });
                }
                mSelectedBrand = data.getParcelableExtra(BrandSearchActivity.INTENT_BRAND);
                binding.btnBrand.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.selected), mSelectedBrand.brand_ch));
                mController.resetCurIndex();
                mController.setResetList(true);
                break;
            // Results for these request codes close this screen. RESULT_OK from a test screen
            // means it added the remote, which the caller is told in turn.
            case AirControlActivity.REQ_DETAIL_TEST_AIR_CODE:
            case TelevisionActivity.REQ_SMART_TELEVISION_CODE:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * The local binding belongs to the popup and shadows the field, so this.binding is the one
     * that reaches the activity's own views. The window is dimmed to 0.2 while the popup is shown
     * and brought back to 1.0 by the dismiss listener.
     */
    private void showRemoteAirControlSelection() {
        PopuRemoteControlViewBinding binding = PopuRemoteControlViewBinding.inflate(LayoutInflater.from(this), null, false);
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        darkenBackground(0.2f);

        // 在view下方显示pop
        popupWindow.showAsDropDown(this.binding.btnControlType);

        // The air conditioner choice resets the brand, then rebuilds the picker's first wheel with
        // the two air conditioner buttons and keeps the shared speed wheel before opening brand
        // search.
        binding.tvAirControl.setOnClickListener(v -> {
            // 空调
            controlType = 5;
            this.binding.btnControlType.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.selected), binding.tvAirControl.getText()));
            updateSearchUI();
            popupWindow.dismiss();
            if (!optionsBtnList.isEmpty()) {
                optionsBtnList.clear();
            } else {
                optionsBtnList = new ArrayList<>();
            }
            optionsBtnList.add(getString(R.string.power_supply));
            optionsBtnList.add(getString(R.string.temp_add));
            pickerView.setNPicker(optionsBtnList, optionsSpeedList, null);
            startBrandActivity();
        });

        binding.tvSmartTelevision.setOnClickListener(v -> {
            // 智能电视
            controlType = 2;
            this.binding.btnControlType.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.selected), binding.tvSmartTelevision.getText().toString()));
            popupWindow.dismiss();
            onClickTelevision();
        });

        binding.tvTelevision.setOnClickListener(v -> {
            // 电视
            controlType = 1;
            this.binding.btnControlType.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.selected), binding.tvTelevision.getText().toString()));
            popupWindow.dismiss();
            onClickTelevision();
        });

        popupWindow.setOnDismissListener(() -> darkenBackground(1.0f));
    }

    /**
     * Both TV entries share this path: it resets the search state, gives the first wheel the three
     * TV button options and opens brand search for the controlType that the caller has just set.
     */
    private void onClickTelevision() {
        updateSearchUI();
        optionsBtnList = new ArrayList<>();
        if (!optionsBtnList.isEmpty()) {
            optionsBtnList.clear();
        } else {
            optionsBtnList = new ArrayList<>();
        }

        optionsBtnList.add(getString(R.string.mute_add));
        optionsBtnList.add(getString(R.string.power_supply));
        optionsBtnList.add(getString(R.string.mute));
        pickerView.setNPicker(optionsBtnList, optionsSpeedList, null);
        startBrandActivity();
    }
    // - - - - - - - - - - 以下部分是弹出式的 滚轮wheel  - - - - - - - - - -

    private void updateSearchUI() {
        mController.setPause(true);
        binding.ivSearch.setBackgroundResource(R.drawable.selector_control_search);
        if (mSelectedBrand != null) {
            mSelectedBrand.brand_ch = getResources().getString(R.string.all_search);
            binding.btnBrand.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.selected), mSelectedBrand.brand_ch));
        }
    }

    // 滚轮， -> brand  || 用户必选的部分
    private void initWheelOptionsView() {
        mController.setBtnOptionPos(0);
        mController.setSpeedLevel(1);
        pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // 点击确定
        }).setLayoutRes(R.layout.custom_options_picker_view, v -> {
            // 自定义布局中的控件初始化及事件处理
        }).setDecorView(binding.flWheelContainer).setSelectOptions(0, 1)
                .setOutSideColor(R.color.white).setLineSpacingMultiplier(3.0f).setTextColorCenter(
                        getResources().getColor(R.color.color_A0745B)).setTextColorOut(
                        getResources().getColor(R.color.color_CCCCCC)).setItemVisibleCount(3).setContentTextSize(ScreenUtil.px2sp(46f))
                .setDividerColor(getResources().getColor(R.color.color_A99074)).setOptionsSelectChangeListener((options1, option2, options3) -> {
                    // 被选中的位置
                    Log.i(TAG, "选项1：" + optionsBtnList.get(options1));
                    Log.i(TAG, "选项2：" + optionsSpeedList.get(option2));
                    mController.setBtnOptionPos(options1);
                    mController.setSpeedLevel(option2);
                }).build();
        pickerView.setNPicker(optionsBtnList, optionsSpeedList, null);
        pickerView.show(false);
    }

    /**
     * Applies the given alpha to the whole activity window and sets the dim-behind flag, which is
     * how the popup makes the background darker.
     */
    private void darkenBackground(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    /**
     * Releases the controller before the base activity is torn down.
     */
    @Override
    protected void onDestroy() {
        mController.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mController.isAddRemoteControl()) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Brand search is told the current controlType; its result comes back in onActivityResult
     * under REQ_BRAND_CODE.
     */
    private void startBrandActivity() {
        Intent intent = new Intent(this, BrandSearchActivity.class);
        intent.putExtra(BrandSearchActivity.INTENT_CONTROL_TYPE, controlType);
        startActivityForResult(intent, BrandSearchActivity.REQ_BRAND_CODE);
    }
}
