/*
 * Hosts the app's main tabs and relays device, connection and account events to them. initView
 * builds the pages and matching bottom tabs: award, then a street page only when AppUtil.isZh is
 * true, then me. onCreate then runs doAfterGetPermission, which creates the MainController with
 * this activity's handler and starts USB permission and connection. Messages posted to that
 * handler, including BleConnectHelper connection codes, arrive in onHandleMessage, which updates
 * the fragments and tells the controller how to react. A back press exits only when repeated
 * within two seconds.
 */
package com.telritra.protecteyes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ble.BleConnectHelper;
import com.telritra.protecteyes.databinding.ActivityMainBinding;
import com.telritra.protecteyes.global.ObserverHelper;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.controller.MainController;
import com.telritra.protecteyes.ui.fragment.AwardFragment;
import com.telritra.protecteyes.ui.fragment.ChildrenStreetFragment;
import com.telritra.protecteyes.ui.fragment.MeFragment;
import com.telritra.protecteyes.ui.listenner.ObserverModeListener;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.ActivityUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.PermissionsUtil;
import com.telritra.protecteyes.utils.PreferencesUtil;
import com.telritra.protecteyes.utils.UploadRemoteControllerHelper;
import com.telritra.protecteyes.utils.UsbManageHelper;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity<ActivityMainBinding>
        implements EasyPermissions.PermissionCallbacks, ObserverModeListener {
    /**
     * Created in init rather than in onCreate, so it stays null until doAfterGetPermission has
     * run; onDestroy checks for that.
     */
    private MainController mController;

    /**
     * Page order here must match the tab order in initView, because a selected tab position is
     * used directly as the pager index.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private AwardFragment mAwardFragment;
    private MeFragment mMeFragment;
    /**
     * Time of the last back press that showed the exit toast; zero until then.
     */
    private long exitTime;
    /**
     * Lets checkPermissions run doAfterGetPermission only on its first successful check.
     */
    private boolean is_first_check_pass = true;

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what){
            // Logging out falls through to the login case, so both refresh the me page, the award
            // view and the observers with code 2; only login also syncs the remote list.
            case MainController.MSG_LOGIN_OUT:
            case MainController.MSG_LOGIN:
                mMeFragment.loginStateUpdated();
                mAwardFragment.updateBabyInfoView();
                ObserverHelper.getInstance().notifyObserver(2, null);

                if (msg.what == MainController.MSG_LOGIN) {
                    UploadRemoteControllerHelper.getInstance().syncRemoteList();
                }
                break;
            case MainController.MSG_UPDATE_BABY_INFO:
                mMeFragment.changeBaby();
                break;
            case MainController.MSG_ADD_ENJOY:
                mAwardFragment.updateBabyInfoView();
                break;
            case MainController.MSG_CHANGE_COINS:
                mAwardFragment.updateBabyInfoView();
                mMeFragment.updateSelectedBabyCoins();
                break;
            case MainController.MSG_DEVICE_STATUS:
                // msg.obj must hold an Integer here; the connect time case below reuses the same
                // variable.
                int code = (int) msg.obj;
                mMeFragment.updateDeviceStatus(code);
                // Any status change resets the award view with 0, while MSG_DEVICE_CONNECT_TIME
                // passes its own value.
                mAwardFragment.updatePostAwardFragmentView(0);
                break;
            case MainController.MSG_DEVICE_CONNECT_TIME:
                code = (int) msg.obj;
                mAwardFragment.updatePostAwardFragmentView(code);
                break;
            case MainController.MSG_DB_UPDATED:
                mMeFragment.updateTsgDBVCode();
                break;
            case BleConnectHelper.SERVICES_DISCOVERED:
                // Once services are found, the controller writes its buffer and the award page
                // starts its job.
                mController.writeBuffer();
                mAwardFragment.schedulerJob();
                break;
            case MainController.MSG_RESET_JOB:
                mAwardFragment.schedulerJob();
                break;
            case BleConnectHelper.CONNECT_SUCCESS:
                mController.stopTimer();
                mController.sendStartBtnStatus();
                break;
            case BleConnectHelper.RE_CONNECT_SUCCESS:
                mController.resumeCounterTime();
                mController.sendStartBtnStatus();
                break;
            case BleConnectHelper.CONNECT_FAILED:
                // Failure reports status 6 to the me page, while a plain disconnect below reports
                // 5.
                mMeFragment.updateDeviceStatus(6);
                mController.stopTimer();
                mController.pauseCounterTime();
                mController.sendStartBtnStatus();
                mAwardFragment.updatePostAwardFragmentView(0);

                // The tip flag is cleared after one toast, so further failures stay silent until
                // something sets it again.
                if(BleConnectHelper.getInstance().isShowTips()) {
                    BleConnectHelper.getInstance().setShowTips(false);
                    ToastUtil.showToastShort(R.string.tips_ble_connect_failed);
                }
                break;
            case BleConnectHelper.CONNECT_DISCONNECT:
                mController.pauseCounterTime();
                mController.sendStartBtnStatus();
                mMeFragment.updateDeviceStatus(5);
                mAwardFragment.updatePostAwardFragmentView(0);

                if(BleConnectHelper.getInstance().isShowTips()) {
                    BleConnectHelper.getInstance().setShowTips(false);
                    ToastUtil.showToastShort(R.string.tips_ble_disconnect);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        doAfterGetPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // USB intents that reach the running activity go to UsbManageHelper before the default
        // handling.
        UsbManageHelper.getInstance().onNewIntent(intent);

        super.onNewIntent(intent);
    }

    private void init() {
        // Passing mHandler makes the controller's messages come back through onHandleMessage.
        mController = new MainController(this, mHandler);
        mController.init();

        // Permission is requested before the first connect attempt; the scheduled job in initView
        // connects again later with different flags.
        UsbManageHelper.getInstance().requestUsbPermission(mActivity);
        UsbManageHelper.getInstance().connectUsbDevice(true, false,this);
    }

    private void initView() {
        mAwardFragment = new AwardFragment();

        mMeFragment = new MeFragment();

        mFragmentList.add(mAwardFragment);
        // The extra page is added only when AppUtil.isZh is true, giving three pages instead of
        // two.
        if (AppUtil.isZh()) {
            mFragmentList.add(new ChildrenStreetFragment());
        }
        mFragmentList.add(mMeFragment);

        binding.viewPager.setNoScroll(true);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
                return mFragmentList.get(position);
			}

			@Override
			public int getCount() {
                return mFragmentList.size();
			}
		});

        // Both branches must list the same tabs as mFragmentList, in the same order: the first
        // branch has three items, the second two.
        if (AppUtil.isZh()) {
            binding.bottomNavigationBar
                    .addItem(new BottomNavigationItem(R.drawable.ic_reward_selected, getString(R.string.tab_award))
                            .setActiveColorResource(R.color.color_FF5D73)
                            .setInactiveIconResource(R.drawable.ic_reward)
                            .setInActiveColorResource(R.color.color_D2D3DA))
                    .addItem(new BottomNavigationItem(R.drawable.ic_childstreet_selected, getString(R.string.tab_children_street))
                            .setActiveColorResource(R.color.color_FF5D73)
                            .setInactiveIconResource(R.drawable.ic_childstreet)
                            .setInActiveColorResource(R.color.color_D2D3DA))
                    .addItem(new BottomNavigationItem(R.drawable.ic_me_selected, getString(R.string.tab_me))
                            .setActiveColorResource(R.color.color_FF5D73)
                            .setInactiveIconResource(R.drawable.ic_me)
                            .setInActiveColorResource(R.color.color_D2D3DA))
                    .initialise();
        } else {
            binding.bottomNavigationBar
                    .addItem(new BottomNavigationItem(R.drawable.ic_reward_selected, getString(R.string.tab_award))
                            .setActiveColorResource(R.color.color_FF5D73)
                            .setInactiveIconResource(R.drawable.ic_reward)
                            .setInActiveColorResource(R.color.color_D2D3DA))
                    .addItem(new BottomNavigationItem(R.drawable.ic_me_selected, getString(R.string.tab_me))
                            .setActiveColorResource(R.color.color_FF5D73)
                            .setInactiveIconResource(R.drawable.ic_me)
                            .setInActiveColorResource(R.color.color_D2D3DA))
                    .initialise();
        }

        binding.bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab positions map straight onto pager pages because both lists were built in the
                // same order.
                binding.viewPager.setCurrentItem(position);

                Log.e(TAG, "当前选中TAB:"+position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // A limit of 4 is above the page count of at most three, so the pager keeps every page
        // alive; onHandleMessage calls into the fragments even while they are not shown.
        binding.viewPager.setOffscreenPageLimit(4);
        // The scheduled job connects USB again and then picks the start tab. With isZh true it
        // jumps to index 2, the me page, but only if a device is connected; otherwise it always
        // selects the first tab.
        SchedulerManager.getScheduler().addJob(5000, () -> {
            UsbManageHelper.getInstance().connectUsbDevice(true, true,MainActivity.this);

            if (AppUtil.isZh()) {
                if (UsbManageHelper.getInstance().isDeviceConnected()) {
                    binding.bottomNavigationBar.selectTab(2);
                }
            } else {
                binding.bottomNavigationBar.selectTab(0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if(mController != null) {
            mController.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void toUpdate(Bundle msg){}

    /**
    * Description:检查权限
    */
    public boolean checkPermissions() {
        // Returns true when every permission in PermissionsUtil.permissions is held, running the
        // granted path only on the first such check. Otherwise it returns false and asks for them.
        // While the first_in_main preference is true, a reasons dialog comes first and the request
        // with code 110 goes out only after the user confirms. In either branch, a stored
        // PermissionsDenied flag replaces the request with a failure toast.
        if(EasyPermissions.hasPermissions(mContext, PermissionsUtil.permissions)) {
            if(is_first_check_pass) {
                doAfterGetPermission();
                is_first_check_pass = false;
            }

            return true;
        }

        boolean isFirstRequest = PreferencesUtil.getBoolean("first_in_main", true);
        if(isFirstRequest) {
            DialogUtil.showReqPermissionReasonsDialog(mContext, isSure -> {
                if(null != isSure && isSure) {
                    boolean denied = PreferencesUtil.getBoolean("PermissionsDenied", false);
                    if(denied) {
                        ToastUtil.showToastShort(R.string.toast_failed_get_permission);
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.permission_tips),
                                110, PermissionsUtil.permissions);
                    }
                }
            });
        } else {
            boolean denied = PreferencesUtil.getBoolean("PermissionsDenied", false);
            if(denied) {
                ToastUtil.showToastShort(R.string.toast_failed_get_permission);
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_tips),
                        110, PermissionsUtil.permissions);
            }
        }

        return false;
    }

    /**
     * EasyPermissions calls this once request 110 is fully granted; onCreate and checkPermissions
     * also call it directly.
     */
    @AfterPermissionGranted(110)
    private void doAfterGetPermission() {
        Log.e(TAG, "--------用户授权成功--------");

        AppUtil.setGetPermission(true);
        onCreateDoThing();
    }

    private void onCreateDoThing() {
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, when everything was granted, the method annotated with request
        // 110.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to exitApp instead of super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
    * Description:双击退出应用
    */
    private void exitApp(){
        // Example: a first press at 10,000 ms with exitTime 0 is more than 2,000 ms later, so it
        // shows the toast and stores 10,000; a press at 11,500 ms is only 1,500 ms later and exits
        // through ActivityUtil.
        if((System.currentTimeMillis() - exitTime) > 2000L){
            ToastUtil.showToastShort(R.string.one_more_time_to_exit);
            exitTime = System.currentTimeMillis();
        } else {
            ActivityUtil.getInstance().exit();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtil.showToastShort(R.string.toast_success_get_permission);

        // The stored denied flag makes checkPermissions show a toast instead of asking again; a
        // grant clears it.
        PreferencesUtil.putBoolean("PermissionsDenied", false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showToastShort(R.string.toast_failed_get_permission);

        PreferencesUtil.putBoolean("PermissionsDenied", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the settings screen only logs here; permissions are not checked again.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Log.e(TAG, "权限设置页回到App，再次检查权限");
        }
    }
}
