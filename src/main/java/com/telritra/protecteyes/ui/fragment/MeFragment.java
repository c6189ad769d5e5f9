/*
 * Builds and drives the personal page. It shows a login header that is either a logged-out prompt
 * or a logged-in wallet and baby summary, a baby list, a list of remote-control appliances, and
 * the eye-protection device settings. init creates a MeController with the fragment and its
 * handler, registers for observer channel 1, and builds the static views. onResume and
 * setUserVisibleHint then ask the controller for fresh user data and rebuild the header.
 * mUserInfo, withdrawAmount and the two adapter lists are shared between the header builders, the
 * withdraw callbacks and the public update methods. Those methods may only be called after init
 * has created the controller and adapters.
 */
package com.telritra.protecteyes.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.databinding.FragmentMeBinding;
import com.telritra.protecteyes.databinding.PartLoginInfoViewBinding;
import com.telritra.protecteyes.databinding.PartLoginOutViewBinding;
import com.telritra.protecteyes.db.table.TableRemoteControlHelper;
import com.telritra.protecteyes.global.ObserverHelper;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.ui.activity.AboutUsActivity;
import com.telritra.protecteyes.ui.activity.BabyInfoActivity;
import com.telritra.protecteyes.ui.activity.EditInfoActivity;
import com.telritra.protecteyes.ui.activity.LoginActivity;
import com.telritra.protecteyes.ui.activity.RemoteControlActivity;
import com.telritra.protecteyes.ui.activity.UseInstructionActivity;
import com.telritra.protecteyes.ui.activity.WalletDetailsActivity;
import com.telritra.protecteyes.ui.adapter.ItemApplianceAdapter;
import com.telritra.protecteyes.ui.adapter.ItemBabyAdapter;
import com.telritra.protecteyes.ui.controller.MeController;
import com.telritra.protecteyes.ui.listenner.ObserverModeListener;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.ApkUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.PermissionsUtil;
import com.telritra.protecteyes.utils.PreferencesUtil;
import com.telritra.protecteyes.utils.StringUtil;
import com.telritra.protecteyes.utils.UploadRemoteControllerHelper;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

public class MeFragment extends BaseFragment<FragmentMeBinding> implements ObserverModeListener {
    /**
     * Reloaded from UserUtil.getUserInfo() when the logged-in header is built and after a
     * successful withdrawal. It is null until the first logged-in header, so the withdraw formulas
     * that read it assume that header exists.
     */
    public UserInfoResp mUserInfo;
    /**
     * Shared by addLoginInfoView, updateSelectedBabyCoins and the withdraw callback. The withdraw
     * button reads it at click time, so any later recalculation changes what the dialog offers.
     */
    private int withdrawAmount;
    private MeController mMeController;
    /* 设备当前状态枚举 */
    private int mDeviceStatus = 5;

    private ItemApplianceAdapter mItemApplianceAdapter;
    /**
     * Backing list for ItemApplianceAdapter. It is only changed in place with clear and addAll,
     * each followed by notifyDataSetChanged.
     */
    private List<TableRemoteControl> controlList = new ArrayList<>();

    //宝贝列表
    private final List<UserInfoResp.BabyInfo> mBabyInfoList = new ArrayList<>();
    /**
     * Created on the first call to initBabyView, so it stays null while only the logged-out header
     * has been shown; addLoginOutInfoView checks for that.
     */
    private ItemBabyAdapter mItemBabyAdapter;

    /**
     * The controller must exist before initView, because initView calls sendAutoConnectMsg and the
     * click listeners use the controller. The registration on observer channel 1 is what delivers
     * toUpdate, and onDestroy removes it.
     */
    @Override
    public void init() {
        // 获取控制器实例
        mMeController = new MeController(this, mHandler);
        // Runs after construction so the controller is set up before any view listener can reach
        // it.
        mMeController.init();

        ObserverHelper.getInstance().registerObserver(1, this);
        initView();
    }

    @Override
    public void onResume() {
        // Order matters: the header refresh is asynchronous, while the appliance list and status
        // text are updated right away.
        super.onResume();
        refreshUserData();
        //显示遥控器
        updateApplianceView();

        // initView always writes status index 5. This line restores the last status saved by
        // updateDeviceStatus, whose starting value is also 5.
        binding.viewProtectEyesSetting.tvDeviceStatus.setText(getResources().getStringArray(R.array.device_status)[mDeviceStatus]);
    }

    /**
     * 刷新用户数据
     */
    private void refreshUserData() {
        //更新用户信息
        mMeController.getNewUserInfo(result -> {
            // A null result leaves the current header untouched instead of clearing it.
            if (result != null) {
                initLoginView();
            }
        });
    }

    /**
     * The handler is only passed to the controller; no message is handled here.
     */
    @Override
    protected void onHandleMessage(Message msg) {
    }

    private void initView() {
        initApplianceView();

        //设置版本号
        binding.tvAppVCode.setText(String.format(Locale.getDefault(), "%s%s", getResources().getString(R.string.version_name), ApkUtil.getVersionName(mContext)));
        binding.tvDbVCode.setText(String.format(Locale.getDefault(), "%s%s", getResources().getString(R.string.db_version_code), AppUtil.getTsgDbVersion()));

        //发送一次自动连接状态
        mMeController.sendAutoConnectMsg();
        //自动连接开关
        binding.viewProtectEyesSetting.cbSwitch.setChecked(AppUtil.getAutoConnectFlag() == 0);
        //旋转屏幕开关
        binding.viewMyAppliance.cbRotateSwitch.setChecked(AppUtil.getRotateScreenFlag() == 1);

        //默认应该为未连接
        binding.viewProtectEyesSetting.tvDeviceStatus.setText(getResources().getStringArray(R.array.device_status)[5]);

        //设置声音文字
        binding.viewProtectEyesSetting.tvVoice.setText(getResources().getStringArray(R.array.voice_selection)[AppUtil.getSelectVoice()]);
        //设置灵敏度文字
        binding.viewProtectEyesSetting.tvSensitivity.setText(getResources().getStringArray(R.array.sensitivity_selection)[AppUtil.getSensitivity()]);
        // The stored time is mapped to an index into Dist_selection, for example 30 becomes 2 and
        // 60 becomes 4. Any value not listed, like 0, leaves index 0.
        int userTime = AppUtil.getUserTime();
        int select = 0;
        if (userTime == 2) {
            select = 1;
        } else if (userTime == 30) {
            select = 2;
        } else if (userTime == 45) {
            select = 3;
        } else if (userTime == 60) {
            select = 4;
        } else if (userTime == 0) {
            select = 0;
        }
        // The index chosen above must stay in step with the order of the Dist_selection array.
        binding.viewProtectEyesSetting.tvDist.setText(getResources().getStringArray(R.array.Dist_selection)[select]);
        //设置报警值
        binding.viewProtectEyesSetting.tvWarn.setText(String.format(Locale.getDefault(), "%s%d%s", "报警值小于", AppUtil.getMaxAlarmRate(), "次/分钟"));

        // The add label opens BabyInfoActivity unless the saved baby list holds exactly five
        // entries, in which case a toast is shown instead.
        binding.viewBbManager.tvLabel.setOnClickListener(v -> {
            // 最多添加5个宝贝
            if (UserUtil.getBabyList() != null && UserUtil.getBabyList().size() == 5) {
                ToastUtil.showToastShort(R.string.toast_limit_add_baby);
                return;
            }
            startActivity(new Intent(mActivity, BabyInfoActivity.class));
        });
        // This is registered after setChecked above, so restoring the saved state does not call
        // operateDevice. Any later checked change, from the user or from code, does.
        binding.viewProtectEyesSetting.cbSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMeController.operateDevice();
        });
        binding.viewProtectEyesSetting.ctlSearchBt.setOnClickListener(v -> {
            mMeController.searchNewDevice();
        });
        // Sensitivity, distance and alarm-rate dialogs open only when AppUtil.isLogin(true) is
        // true. The voice dialog below has no such check.
        binding.viewProtectEyesSetting.ctlSensitivity.setOnClickListener(v -> {
            if (!AppUtil.isLogin(true)) {
                return;
            }
            // The dialog hands back the chosen text, which is shown as is.
            DialogUtil.showSensitivityDialog(mActivity, str -> binding.viewProtectEyesSetting.tvSensitivity.setText(str));
        });
        binding.viewProtectEyesSetting.ctlDist.setOnClickListener(v -> {
            if (!AppUtil.isLogin(true)) {
                return;
            }
            DialogUtil.showDistDialog(mActivity, str -> binding.viewProtectEyesSetting.tvDist.setText(str));
        });
        binding.viewProtectEyesSetting.ctlVoiceSetting.setOnClickListener(v -> {
            // 声音设置
            DialogUtil.showVoiceDialog(mActivity, str -> binding.viewProtectEyesSetting.tvVoice.setText(str));
        });
        binding.viewProtectEyesSetting.ctlWarn.setOnClickListener(v -> {
            if (!AppUtil.isLogin(true)) {
                return;
            }
            // 报警频率
            DialogUtil.showAlarmRateDialog(mActivity, rate -> binding.viewProtectEyesSetting.tvWarn.setText(String.format(Locale.getDefault(), "%s%d%s", "报警值小于", rate, "次/分钟")));
        });

        binding.viewOther.ctlPrivacy.setOnClickListener(v -> DialogUtil.showPrivacyDialog(getActivity(), false, null));
        binding.viewOther.ctlAboutUs.setOnClickListener(v -> startActivity(new Intent(mActivity, AboutUsActivity.class)));

        // Without permissions, a saved PermissionsDenied flag only shows a toast. Otherwise
        // EasyPermissions is asked with request code 110. In both cases the activity is not
        // opened.
        binding.viewMyAppliance.tvLabel.setOnClickListener(v -> {
            if (!AppUtil.isGetPermission()) {
                if (PreferencesUtil.getBoolean("PermissionsDenied", false)) {
                    ToastUtil.showToastShort(R.string.toast_failed_get_permission);
                } else {
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_tips),
                            110,
                            PermissionsUtil.permissions);
                }
                return;
            }
            // Started for a result, but onActivityResult only delegates to super. The list is
            // reloaded by onResume when the fragment comes back.
            startActivityForResult(new Intent(mActivity, RemoteControlActivity.class), RemoteControlActivity.REQ_ADD_REMOTE_CONTROL_CODE);
        });

        // A click listener, not a checked-change listener, so the box state set by the click is
        // overwritten from the stored flag or the dialog choice.
        binding.viewMyAppliance.cbRotateSwitch.setOnClickListener(v -> {
            if (AppUtil.getRotateScreenFlag() == 0) {
                // Turning rotation on needs the tips dialog. Choice 2 checks the box and stores 1;
                // any other choice unchecks it and stores 0.
                DialogUtil.showOperateTipsDialog(mContext,
                        getString(R.string.tips_rotate_screen),
                        getString(R.string.cancel),
                        getString(R.string.confirm),
                        choice -> {
                            binding.viewMyAppliance.cbRotateSwitch.setChecked(choice == 2);
                            AppUtil.setRotateScreenFlag(choice == 2 ? 1 : 0);
                        });
            } else {
                // Turning rotation off needs no confirmation, and the box is re-synced from the
                // stored flag.
                AppUtil.setRotateScreenFlag(0);
                binding.viewMyAppliance.cbRotateSwitch.setChecked(AppUtil.getRotateScreenFlag() == 1);
            }
        });
        //退出登录
        binding.viewOther.ctlLoginOut.setOnClickListener(v -> {
            // Logout and account removal do nothing without a token; the logged-out header also
            // hides both rows.
            if (TextUtils.isEmpty(UserUtil.getToken())) {
                return;
            }
            mMeController.loginOut();
        });
        //注销账号
        binding.viewOther.ctlAccountOut.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserUtil.getToken())) {
                return;
            }
            mMeController.acountOut();
        });
        binding.viewProtectEyesSetting.ctlUseInstruction.setOnClickListener(v -> {
            //使用说明
            startActivity(new Intent(mActivity, UseInstructionActivity.class));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the parent; results from RemoteControlActivity are not read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the controller is torn down, so no observer callback reaches the
        // fragment afterwards.
        ObserverHelper.getInstance().unRegisterObserver(1, this);
        mMeController.onDestroy();
        super.onDestroy();
    }

    public void loginStateUpdated() {
        // Skipped while hidden; onResume or setUserVisibleHint rebuilds the header when the page
        // is shown again.
        if (!isVisible()) return;
        //登陆状态
        initLoginView();
    }

    public void updateSelectedBabyCoins() {
        // The ids looked up below belong to the layout added by addLoginInfoView. Nothing happens
        // while the container is empty or holds the logged-out view, or while no baby is selected
        // (e.g. the first baby was just added; the header is rebuilt on resume).
        if (binding.flUserView.getChildAt(0) == null || binding.flUserView.getChildAt(0).findViewById(R.id.tvCoinCounter) == null) return;
        if (UserUtil.getSelectedBabyInfo() == null) return;
        TextView tvCoin = binding.flUserView.getChildAt(0).findViewById(R.id.tvCoinCounter);
        tvCoin.setText(String.format(Locale.getDefault(), "%s%d%s", "小红花", Objects.requireNonNull(UserUtil.getSelectedBabyInfo()).coin, getString(R.string.coins_suffix)));

        TextView tvBabyName = binding.flUserView.getChildAt(0).findViewById(R.id.tvBabyNickName);
        tvBabyName.setText(Objects.requireNonNull(UserUtil.getSelectedBabyInfo()).baby_name);

        TextView tvWithdraw = binding.flUserView.getChildAt(0).findViewById(R.id.tvWithdrawMoney);
        // The amount is the smaller of coins/10 and succes_pay/100, both with integer division.
        // For example, 250 coins and 3000 give min(25, 30) = 25, and 9 coins give 0.
        withdrawAmount = Math.min(UserUtil.getSelectedBabyInfo().coin == 0 ? 0 : UserUtil.getSelectedBabyInfo().coin / 10, mUserInfo.succes_pay == 0 ? 0 : mUserInfo.succes_pay / 100);
        tvWithdraw.setText(String.format("%s%s", withdrawAmount, getResources().getString(R.string.price_unit)));
    }

    public void changeBaby() {
        // The list is refilled in place from UserUtil before the adapter is told, and then the
        // header figures are refreshed.
        mBabyInfoList.clear();
        mBabyInfoList.addAll(UserUtil.getBabyList());
        mItemBabyAdapter.notifyDataSetChanged();

        updateSelectedBabyCoins();
    }

    public void updateDeviceStatus(int deviceStatus) {
        // Stored so onResume can show it again. The value is used as an index into the
        // device_status array.
        mDeviceStatus = deviceStatus;
        binding.viewProtectEyesSetting.tvDeviceStatus.setText(getResources().getStringArray(R.array.device_status)[deviceStatus]);
        // A status update also ends any loading or connecting dialog.
        dismissProgressDialog();
    }

    public void cancelProgressDialog() {
        dismissProgressDialog();
    }

    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void showConnectDialog() {
        // The title is set before showing, so the dialog opens with the connecting text.
        setProgressDialogTitle(R.string.connecting);
        showProgressDialog();
    }

    private void addLoginOutInfoView() {
        // The container is resized to 120dp for the logged-out prompt. initLoginView has already
        // removed the previous child.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flUserView.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_120);
        PartLoginOutViewBinding loginOutViewBinding = PartLoginOutViewBinding.inflate(LayoutInflater.from(mActivity), null, false);
        loginOutViewBinding.btnLogin.setOnClickListener(v -> startActivity(new Intent(mActivity, LoginActivity.class)));
        binding.flUserView.addView(loginOutViewBinding.getRoot());

        // Account actions and the baby section are hidden while logged out.
        binding.viewOther.ctlLoginOut.setVisibility(View.GONE);
        binding.viewOther.ctlAccountOut.setVisibility(View.GONE);

        binding.viewBbManager.ctlBabyRoot.setVisibility(View.GONE);
        // The list is refilled from UserUtil only if the baby adapter has already been created.
        if (mItemBabyAdapter != null) {
            mBabyInfoList.clear();
            mBabyInfoList.addAll(UserUtil.getBabyList());
            mItemBabyAdapter.notifyDataSetChanged();
        }
    }

    //登录后添加的布局
    private void addLoginInfoView() {
        // The container is resized to 100dp. getDimension is truncated to an int here, while the
        // logged-out view uses getDimensionPixelSize.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flUserView.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_100);
        PartLoginInfoViewBinding loginInfoViewBinding = PartLoginInfoViewBinding.inflate(LayoutInflater.from(mActivity), null, false);
        binding.flUserView.addView(loginInfoViewBinding.getRoot());

        if (UserUtil.getSelectedBabyInfo() == null && mUserInfo.baby != null && mUserInfo.baby.size() > 0) {
            // With no selected baby yet, the first baby from the user info becomes the selected
            // one. The class and the withdraw amount below read the selected baby.
            UserUtil.saveSelectedBaby(mUserInfo.baby.get(0));
        }
        UserInfoResp.BabyInfo babyInfo = UserUtil.getSelectedBabyInfo();
        if (babyInfo != null) {
            // The class tier comes from the selected baby's coins: for example 15 gives the first
            // tier, 50 the second and 120 the third.
            if (babyInfo.coin < 20) {
                loginInfoViewBinding.tvPatriarchClass.setText(R.string.patriarch1);
                setLeftDrawable(loginInfoViewBinding.tvPatriarchClass, R.drawable.ic_yk);
            } else if (babyInfo.coin >= 10 && babyInfo.coin < 100) {
                loginInfoViewBinding.tvPatriarchClass.setText(R.string.patriarch2);
                setLeftDrawable(loginInfoViewBinding.tvPatriarchClass, R.drawable.ic_yx_zj);
            } else {
                loginInfoViewBinding.tvPatriarchClass.setText(R.string.patriarch3);
                setLeftDrawable(loginInfoViewBinding.tvPatriarchClass, R.drawable.ic_jpjz);
            }
        } else {
            // With no selected baby, the lowest tier and its icon are shown.
            loginInfoViewBinding.tvPatriarchClass.setText(R.string.patriarch1);
            setLeftDrawable(loginInfoViewBinding.tvPatriarchClass, R.drawable.ic_yk);
        }

        //编辑资料
        loginInfoViewBinding.tvChangeInfo.setOnClickListener(v -> startActivity(new Intent(mActivity, EditInfoActivity.class)));
        //总累计
        loginInfoViewBinding.tvMoney.setText(String.format("%s%s", StringUtil.formatPrice(mUserInfo.sum_pay), getResources().getString(R.string.price_unit)));
        //提现汇总
        loginInfoViewBinding.tvSuccessMoney.setText(String.format("%s%s", StringUtil.formatPrice(mUserInfo.succes_pay), getResources().getString(R.string.price_unit)));
        //查看提现明细
        loginInfoViewBinding.tvWalletDetail.setOnClickListener(v -> startActivity(new Intent(getActivity(), WalletDetailsActivity.class)));
        //钱包 (nothing to withdraw while the user has no baby)
        withdrawAmount = babyInfo == null ? 0 : Math.min(babyInfo.coin == 0 ? 0 : babyInfo.coin / 10, mUserInfo.succes_pay == 0 ? 0 : mUserInfo.succes_pay / 100);
        loginInfoViewBinding.tvWithdrawMoney.setText(String.format("%s%s", withdrawAmount, getResources().getString(R.string.price_unit)));
        //提现
        loginInfoViewBinding.btnWithdraw.setOnClickListener(v -> {
            // Zero blocks the dialog with a toast. Otherwise the dialog is given the current
            // amount and hands back the amount to withdraw.
            if (withdrawAmount == 0) {
                ToastUtil.showToastShort(R.string.toast_withdraw_disable);
                return;
            }
            DialogUtil.showWithdrawDialog(mContext, withdrawAmount, amount -> {
                mMeController.doWithdraw(amount, success -> {
                    // The Boolean is checked for null before unboxing. On success, user info is
                    // reloaded and the totals, withdraw amount and coin text are recomputed with
                    // the same formula as above.
                    if (success != null && success) {
                        mUserInfo = UserUtil.getUserInfo();
                        loginInfoViewBinding.tvSuccessMoney.setText(String.format("%s%s", StringUtil.formatPrice(mUserInfo.succes_pay), getResources().getString(R.string.price_unit)));
                        withdrawAmount = Math.min(UserUtil.getSelectedBabyInfo().coin == 0 ? 0 : UserUtil.getSelectedBabyInfo().coin / 10, mUserInfo.succes_pay == 0 ? 0 : mUserInfo.succes_pay / 100);
                        loginInfoViewBinding.tvWithdrawMoney.setText(String.format("%s%s", withdrawAmount, getResources().getString(R.string.price_unit)));
                        loginInfoViewBinding.tvCoinCounter.setText(String.format(Locale.getDefault(), "%s%d%s", getString(R.string.coins_prefix), UserUtil.getSelectedBabyInfo().coin, getString(R.string.coins_suffix)));
                    }
                });
            });
        });
        //初始化宝贝
        initBabyView();
        // Name and coin text are filled only when the user has babies. In that case a selected
        // baby was ensured earlier in this method.
        if (mUserInfo.baby != null && mUserInfo.baby.size() > 0) {
            loginInfoViewBinding.tvBabyNickName.setText(UserUtil.getSelectedBabyInfo().baby_name);
            loginInfoViewBinding.tvCoinCounter.setText(String.format(Locale.getDefault(), "%s%d%s", getString(R.string.coins_prefix), UserUtil.getSelectedBabyInfo().coin, getString(R.string.coins_suffix)));
        }
        //显示退出登录和注销账号按钮
        binding.viewOther.ctlLoginOut.setVisibility(View.VISIBLE);
        binding.viewOther.ctlAccountOut.setVisibility(View.VISIBLE);
        // Outside a Chinese locale, the class label and all wallet and withdraw views are hidden.
        // INVISIBLE keeps their layout space.
        if (!AppUtil.isZh()) {
            loginInfoViewBinding.tvPatriarchClass.setVisibility(View.INVISIBLE);
            loginInfoViewBinding.tvWalletDetail.setVisibility(View.INVISIBLE);
            loginInfoViewBinding.ctlAmount.setVisibility(View.INVISIBLE);
            loginInfoViewBinding.vWalletLine.setVisibility(View.INVISIBLE);
            loginInfoViewBinding.ctlSuccessAmount.setVisibility(View.INVISIBLE);
            loginInfoViewBinding.ctlTxAmount.setVisibility(View.INVISIBLE);
            loginInfoViewBinding.btnWithdraw.setVisibility(View.INVISIBLE);
        }
    }

    private void initBabyView() {
        // The baby section is shown and its list is refilled from UserUtil on every logged-in
        // rebuild.
        binding.viewBbManager.ctlBabyRoot.setVisibility(View.VISIBLE);

        mBabyInfoList.clear();
        mBabyInfoList.addAll(UserUtil.getBabyList());

        if (mItemBabyAdapter == null) {
            // The first call creates the adapter and layout manager; later calls only notify. The
            // delete callback ignores null and shows progress before asking the controller to
            // delete by baby_ID.
            mItemBabyAdapter = new ItemBabyAdapter(mActivity, mBabyInfoList, data -> {
                if (data == null) return;
                showProgressDialog();
                mMeController.deleteBabyInfo(data.baby_ID);
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            binding.viewBbManager.rvBabyList.setLayoutManager(linearLayoutManager);
            binding.viewBbManager.rvBabyList.setAdapter(mItemBabyAdapter);
        } else {
            mItemBabyAdapter.notifyDataSetChanged();
        }
    }

    private void initLoginView() {
        // Skipped while hidden, which also protects the binding from being used when the page is
        // not on screen.
        if (!isVisible()) return;

        // The container is cleared first so it holds one header. updateSelectedBabyCoins relies on
        // that by reading child 0.
        if (binding.flUserView.getChildCount() != 0) {
            binding.flUserView.removeAllViews();
        }
        //登陆状态
        if (TextUtils.isEmpty(UserUtil.getToken())) {
            addLoginOutInfoView();
        } else {
            // User info is reloaded before addLoginInfoView, which reads mUserInfo throughout.
            mUserInfo = UserUtil.getUserInfo();
            addLoginInfoView();
        }
    }

    private void initApplianceView() {
        // The adapter must exist before updateApplianceView, which calls notifyDataSetChanged on
        // it without a null check.
        if (mItemApplianceAdapter == null) {
            mItemApplianceAdapter = new ItemApplianceAdapter(this, controlList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            binding.viewMyAppliance.rvAppliance.setLayoutManager(linearLayoutManager);
            binding.viewMyAppliance.rvAppliance.setAdapter(mItemApplianceAdapter);
        }
        updateApplianceView();
    }

    private void updateApplianceView() {
        // Without permissions the list keeps whatever it last showed.
        if (!AppUtil.isGetPermission()) return;
        List<TableRemoteControl> remoteControlData = TableRemoteControlHelper.getInstance().getRemoteControlData();
        if (remoteControlData == null || remoteControlData.size() == 0) {
            controlList.clear();
            mItemApplianceAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(UserUtil.getToken())) {
                // With no local entries the list is emptied, and with a token present the cloud
                // list fills it when it is not empty.
                UploadRemoteControllerHelper.getInstance().getRemoteControlList(list -> {
                    controlList.clear();
                    controlList.addAll(list);
                    mItemApplianceAdapter.notifyDataSetChanged();
                });
            }
        } else {
            // Local entries replace the previous contents, including any cloud entries added
            // earlier.
            if (controlList.size() > 0) {
                controlList.clear();
            }
            controlList.addAll(remoteControlData);
            mItemApplianceAdapter.notifyDataSetChanged();
            // 本地只有这两个设备时，再追加云端的遥控器列表
            if (controlList.size() == 2 &&
                    ((controlList.get(0).deviceId.contains("AAZV7NUX8IVWWORIMC55") && controlList.get(1).deviceId.contains("AAZV7NUX8IVWWORIMC66")) ||
                            (controlList.get(1).deviceId.contains("AAZV7NUX8IVWWORIMC55") && controlList.get(0).deviceId.contains("AAZV7NUX8IVWWORIMC66")))) {
                // Only when logged in are the cloud entries appended, without clearing, so the two
                // local entries stay first.
                if (!TextUtils.isEmpty(UserUtil.getToken())) {
                    UploadRemoteControllerHelper.getInstance().getRemoteControlList(list -> {
                        controlList.addAll(list);
                        mItemApplianceAdapter.notifyDataSetChanged();
                    });
                }
            }
        }
    }

    public void updateTsgDBVCode() {
        //更新完数据库之后更新显示
        if (binding.tvDbVCode == null) return;
        binding.tvDbVCode.setText(String.format(Locale.getDefault(), "%s%s", getResources().getString(R.string.db_version_code), AppUtil.getTsgDbVersion()));
    }

    private void setLeftDrawable(TextView patriarchClass, int id) {
        Drawable drawable = getResources().getDrawable(id);
        //调用setCompoundDrawables时，必须调用Drawablesetbounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the left slot gets the icon; the other three slots are cleared.
        patriarchClass.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void toUpdate(Bundle args) {
        // The observer bundle is not read; any notification reloads the appliance list.
        updateApplianceView();
    }

    /**
     * 刷新用户信息
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the becoming-visible transition refreshes data.
        if (isVisibleToUser) {
            //我的页面显示
            Log.e("MeFragment", "刷新用户信息");
            // Any exception from refreshUserData is logged and not rethrown. For example, if this
            // runs before init has created mMeController, nothing else happens.
            try {
                refreshUserData();
            } catch (Exception e) {
                Log.e("MeFragment", "刷新用户错误:" + e.getMessage());
            }
        }
    }
}
