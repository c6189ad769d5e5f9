/*
 * Shows the selected child's flower-coin totals, three reward actions, and a two-page pager of
 * today's and total flower walls. Setting up the view picks the first child when none is selected,
 * fills the name and counts, and broadcasts CHANGE_COIN. All reward buttons first require login
 * and no abnormal unplug today. The first two also share a 20-second cooldown kept in clickTimeMap
 * by view id. Switching child cycles through the list and broadcasts UPDATE_BABY and CHANGE_COIN
 * so other screens refresh, while the centre count follows the selected pager page.
 */
package com.telritra.protecteyes.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.FragmentAwardBinding;
import com.telritra.protecteyes.global.ProtectEyesApplication;
import com.telritra.protecteyes.http.resp.GoodsListResp;
import com.telritra.protecteyes.http.resp.HomeGoodsResp;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.scheduler.SchedulerManager;
import com.telritra.protecteyes.ui.view.DialogUtil;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.UsbManageHelper;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AwardFragment extends BaseFragment<FragmentAwardBinding> {

    Fragment currentFragment;
    private FragmentPagerItemAdapter mPagerItemAdapter;
    private UserInfoResp.BabyInfo mBabyInfo;


    private List<GoodsListResp.GoodsData.GoodsInfo> mEnjoyList = new ArrayList<>();
    private List<GoodsListResp.GoodsData.GoodsInfo> mRecommendList = new ArrayList<>();
    /**
     * 20,000 ms: both the click cooldown and the delay of the job that re-enables a button.
     */
    private static final int DURING_TIME = 20 * 1000;
    /**
     * Maps a button's view id to its last confirmed click time in milliseconds; the re-enable job
     * writes 0 so the cooldown check passes again.
     */
    private final Map<Integer, Long> clickTimeMap = new HashMap<>();


    @Override
    public void init() {
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        String token = UserUtil.getToken();
        boolean isLogin = !TextUtils.isEmpty(token);
        if (isLogin) {
            List<UserInfoResp.BabyInfo> babyInfoList = UserUtil.getBabyList();
            if (babyInfoList != null && !babyInfoList.isEmpty()) {
                // Picks the first child by default, so the name and counts below have a selection
                // to read.
                if (UserUtil.getSelectedBabyInfo() == null) {
                    UserUtil.saveSelectedBaby(UserUtil.getBabyList().get(0));
                }
                mBabyInfo = UserUtil.getSelectedBabyInfo();
                binding.tvName.setText(mBabyInfo.baby_name);
                // For example, 3 coins today and 12 in total render as "今天3朵  总共12朵 ".
                binding.tvCoinQuantity.setText(String.format(Locale.getDefault(), "今天%d朵  总共%d朵 ", UserUtil.getTodayConins(), mBabyInfo.coin));

                // Sent only when logged in with at least one child, so listeners refresh their
                // coin display for the selected child.
                Intent intent = new Intent("com.telritra.protecteyes.action.CHANGE_COIN");
                ProtectEyesApplication.getContext().sendBroadcast(intent);
            }
        }
        initAwardDetailsView();

        binding.ivChange.setOnClickListener(v -> {
            changeBaby();
        });

        binding.part1.tvOtherCoins.setOnClickListener(v -> {
            if(!AppUtil.isLogin(true)){
                return;
            }

            if(UserUtil.getTodayPlus()){
                ToastUtil.showToastShort("今天有非正常拔出,不能获取奖励了哦");
                return;
            }

            // Cooldown check: a click 5000 ms after the last confirmed one gives 5000 < 20000 and
            // only shows a toast; after the job resets the entry to 0, the difference is the full
            // clock value and passes.
            if(clickTimeMap.containsKey(R.id.tvOtherCoins)
                    && (System.currentTimeMillis()-clickTimeMap.get(R.id.tvOtherCoins)) < DURING_TIME){
                ToastUtil.showToastShort(R.string.toast_sleep);
                return;
            }

            // The cooldown starts only when the dialog returns "1". The button turns grey, and the
            // scheduled job restores the yellow background and clears the entry after DURING_TIME.
            DialogUtil.showOtherAwardDialog(getActivity(),(select)->{
                if(select == "1") {
                    clickTimeMap.put(R.id.tvOtherCoins,System.currentTimeMillis());
                    binding.part1.tvOtherCoins.setBackgroundResource(R.drawable.selector_rectangle_gray_solid);

                    SchedulerManager.getScheduler().addJob(DURING_TIME, () -> {
                        binding.part1.tvOtherCoins.setBackgroundResource(R.drawable.selector_rectangle_yellow_solid);
                        binding.part1.tvOtherCoins.setEnabled(true);
                        clickTimeMap.put(R.id.tvOtherCoins,0l);
                    });
                }
            });
        });

        binding.part1.tvChangeCoins.setOnClickListener(v -> {
            if(!AppUtil.isLogin(true)){
                return;
            }

            if(UserUtil.getTodayPlus()){
                ToastUtil.showToastShort("今天有非正常拔出,不能获取奖励了哦");
                return;
            }

            if(clickTimeMap.containsKey(R.id.tvChangeCoins)
                    && (System.currentTimeMillis()-clickTimeMap.get(R.id.tvChangeCoins)) < DURING_TIME){
                ToastUtil.showToastShort(R.string.toast_sleep);
                return;
            }

            DialogUtil.showChangeGoodsDialog(getActivity(),(select)->{
                if(select == "1") {
                    clickTimeMap.put(R.id.tvChangeCoins,System.currentTimeMillis());
                    binding.part1.tvChangeCoins.setBackgroundResource(R.drawable.selector_rectangle_gray_solid);

                    SchedulerManager.getScheduler().addJob(DURING_TIME, () -> {
                        binding.part1.tvChangeCoins.setBackgroundResource(R.drawable.selector_rectangle_yellow_solid);
                        clickTimeMap.put(R.id.tvChangeCoins,0l);
                        binding.part1.tvChangeCoins.setEnabled(true);
                    });
                }
            });
        });

        binding.part1.tvReadCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppUtil.isLogin(true)){
                    return;
                }

                if(UserUtil.getTodayPlus()){
                    ToastUtil.showToastShort("今天有非正常拔出,不能获取奖励了哦");
                    return;
                }

                // Reading coins has no cooldown; it is refused once the USB helper's isReadData
                // flag is set, until the device is replugged.
                if(UsbManageHelper.getInstance().isReadData){
                    ToastUtil.showToastShort("您已经读取过了,请重新插拔护眼宝");
                    return;
                }

                DialogUtil.showDialogReadCoins(mActivity);
            }
        });

    }

    /**
     * Broadcasts UPDATE_TIME with coinQuantity under the extra "time" for a receiver elsewhere to
     * handle.
     */
    public void updatePostAwardFragmentView(int coinQuantity){
        Intent updateTime = new Intent("com.telritra.protecteyes.action.UPDATE_TIME");
        updateTime.putExtra("time",coinQuantity);
        mActivity.sendBroadcast(updateTime);
    }

    public void schedulerJob(){
        Intent schedule = new Intent("com.telritra.protecteyes.action.SCHEDULE_JOB");
        mActivity.sendBroadcast(schedule);
    }

    /**
     * Selects the next child after the current one by baby_ID, wrapping from the last to the
     * first. With three children and the current at index 2, index 0 is chosen. It returns early
     * when no child is shown, the list is missing, or only one child exists.
     */
    private void changeBaby() {
        if (mBabyInfo == null) {
            return;
        }
        List<UserInfoResp.BabyInfo> babyInfoList = UserUtil.getBabyList();
        if (babyInfoList == null) {
            return;
        }
        if (babyInfoList.size() == 1) {
            return;
        }
        for (int i = 0; i < babyInfoList.size(); i++) {
            if (mBabyInfo.baby_ID == babyInfoList.get(i).baby_ID) {
                if (i == babyInfoList.size() - 1) {
                    UserUtil.saveSelectedBaby(babyInfoList.get(0));
                } else {
                    UserUtil.saveSelectedBaby(babyInfoList.get(i + 1));
                }
                updateBabyInfoView();
                Intent updateBabyInfo = new Intent("com.telritra.protecteyes.action.UPDATE_BABY");
                mActivity.sendBroadcast(updateBabyInfo);

                Intent intent = new Intent("com.telritra.protecteyes.action.CHANGE_COIN");
                mActivity.sendBroadcast(intent);
                break;
            }
        }
    }

    /**
     * Re-reads the selected child, so it reflects changes made by changeBaby or other screens. The
     * icon and tomorrow message depend only on whether today's coin count is above 0.
     */
    public void updateBabyInfoView() {
        mBabyInfo = UserUtil.getSelectedBabyInfo();
        if (null != mBabyInfo) {
            binding.tvName.setText(mBabyInfo.baby_name);
            binding.tvCoinQuantity.setText(String.format(Locale.getDefault(), "今天%d朵  总共%d朵 ", UserUtil.getTodayConins(), mBabyInfo.coin));
        } else {
            binding.tvName.setText("");
            binding.tvCoinQuantity.setText("");
        }
        if (UserUtil.getTodayConins() > 0) {
            // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set to
            // its minimum size first or nothing appears.
            Drawable enable = getResources().getDrawable(R.drawable.use_enable);
            enable.setBounds(0, 0, enable.getMinimumWidth(), enable.getMinimumHeight());
            binding.part1.tvUserImg.setCompoundDrawables(null, enable, null, null);
            binding.part1.tvUserImg.setText("明天可以正常使用手机");
        } else {
            Drawable disable = getResources().getDrawable(R.drawable.user_disable);
            disable.setBounds(0, 0, disable.getMinimumWidth(), disable.getMinimumHeight());
            binding.part1.tvUserImg.setCompoundDrawables(null, disable, null, null);
            binding.part1.tvUserImg.setText("明天不能使用手机!");
        }
        Log.d("sarah", "awardVPager_select:" + binding.part2.awardVPager.getCurrentItem());
        showCenterCoins();
    }

    /**
     * Page 0 shows today's coins; any other page shows the child's total, or 0 when no child is
     * selected.
     */
    private void showCenterCoins() {
        int coins = 0;
        if (binding.part2.awardVPager.getCurrentItem() == 0) {
            coins = UserUtil.getTodayConins();
        } else {
            coins = mBabyInfo!=null?mBabyInfo.coin:0;
        }

        binding.tvCoinsPageShow.setText(String.valueOf(coins) + "朵");
    }

    private void initAwardDetailsView() {
        mPagerItemAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add("今天红花墙", PostAwardFragment.class)
                .add("总红花墙", OtherAWardFragment.class)
                .create());

        // A limit of 2 keeps both pager pages alive, so switching tabs does not rebuild them.
        binding.part2.awardVPager.setOffscreenPageLimit(2);

        binding.part2.awardVPager.setAdapter(mPagerItemAdapter);
        binding.part2.smartTabLayout.setViewPager(binding.part2.awardVPager);

        // Only page selection matters here; it refreshes the centre count to match the new page.
        binding.part2.awardVPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("sarah", "选择到fragmen的第" + position + "个");
                showCenterCoins();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getGoodsList() {
    }

    private void updateView(HomeGoodsResp.Data data) {

    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
