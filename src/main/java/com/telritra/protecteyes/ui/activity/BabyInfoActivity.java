/*
 * Adds a new baby profile or edits the one passed in the intent, then posts it to the server. The
 * form fields, the sex radio group and a date picker make up the screen. The title bar's right
 * button calls uploadBabyInfo, which reads the form through getBabyInfo and sends either an add or
 * a modify request. On success it stores the returned baby list, refreshes the selected baby,
 * broadcasts an update and closes.
 */
package com.telritra.protecteyes.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityBabyInfoBinding;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.BabyInfoResp;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.DateUtil;
import com.telritra.protecteyes.utils.ScreenUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BabyInfoActivity extends BaseActivity<ActivityBabyInfoBinding> {

    /**
     * Intent key for the baby to edit; without it the screen adds a new baby.
     */
    public static final String INTENT_BABY_INFO = "baby_info";
    private UserInfoResp.BabyInfo mBabyInfo;
    private TimePickerView mTimePickerView;
    /**
     * 0 for the male button and 1 otherwise; set from the edited baby, then kept in step with the
     * radio group.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBabyInfo = getIntent().getParcelableExtra(INTENT_BABY_INFO);
        initView();
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    private void initView() {
        binding.titleView.setBackListener(this::finish);
        binding.titleView.setTvRightVisible(View.VISIBLE);
        binding.titleView.setRightOnclick(this::uploadBabyInfo);
        // A null baby means add mode: the form starts empty and sex stays at 0.
        if (mBabyInfo == null) {
            binding.titleView.setTitle(R.string.add_baby);
        } else {
            binding.titleView.setTitle(R.string.edit_baby_info);
            binding.etNickName.setText(mBabyInfo.baby_name);
            binding.tvBirthday.setText(mBabyInfo.baby_birthday);
            binding.etStudyTime.setText(String.valueOf(mBabyInfo.study_mins));
            binding.etRestTime.setText(String.valueOf(mBabyInfo.rest_mins));
            sex = mBabyInfo.sex;
            // Any stored sex other than 0 checks the female button.
            if (mBabyInfo.sex == 0) {
                binding.rbMale.setChecked(true);
            } else {
                binding.rbFemale.setChecked(true);
            }
        }
        initTimePickerView();
        binding.rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbMale) {
                sex = 0;
            } else {
                sex = 1;
            }
        });
        binding.tvBirthday.setOnClickListener((view) -> mTimePickerView.show());
    }

    // 初始化 基准时间
    private void initTimePickerView() {
        // Starts at the current time and moves to the stored birthday only if that text parses to
        // a date.
        Calendar selectCalendar = Calendar.getInstance();
        if (mBabyInfo != null) {
            Date date = DateUtil.str2Date(mBabyInfo.baby_birthday);
            if (date != null) {
                selectCalendar.setTime(date);
            }
            Log.e(TAG, "设置的时间" + selectCalendar.getTime());
        }
        // The picker allows dates from 1970-01-01 up to the current moment; if parsing the start
        // date fails, it keeps the current time.
        Calendar startCalendar = Calendar.getInstance();
        try {
            startCalendar.setTime(DateUtil.parseStringToDate("1970-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endCalendar = Calendar.getInstance();
        // Only the year, month and day wheels are shown, and a confirmed pick is written to the
        // birthday label as yyyy-MM-dd, which getBabyInfo later sends as text.
        mTimePickerView = new TimePickerBuilder(this, (date, v) -> binding.tvBirthday.setText(DateUtil.formatToString(date, "yyyy-MM-dd")))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setContentTextSize(ScreenUtil.px2sp(46))
                .setTitleSize(ScreenUtil.px2sp(48))
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(getResources().getColor(R.color.color_A0745B))
                .setTextColorOut(getResources().getColor(R.color.color_CCCCCC))
                .setSubmitColor(getResources().getColor(R.color.color_FF5D73))
                .setCancelColor(getResources().getColor(R.color.color_4D4D4D))
                .setLineSpacingMultiplier(3)
                .setItemVisibleCount(5)
                .setDividerColor(getResources().getColor(R.color.color_A99074))
                .setRangDate(startCalendar, endCalendar)
                .setDate(selectCalendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isDialog(true)
                .build();
    }

    private void uploadBabyInfo() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // Edits send BabyMod with the existing baby_ID; new babies send BabyAdd with no ID.
        if (mBabyInfo != null) {
            map.put("action", "BabyMod");
            map.put("baby_ID", mBabyInfo.baby_ID);
        } else {
            map.put("action", "BabyAdd");
        }
        UserInfoResp.BabyInfo babyInfo;
        try {
            babyInfo = getBabyInfo();
        } catch (NumberFormatException e) {
            // An empty minute field is not sent; the user is asked to fill it in.
            dismissProgressDialog();
            ToastUtil.showToastShort(R.string.toast_input_minutes);
            return;
        }
        map.put("token", UserUtil.getToken());
        map.put("user_ID", UserUtil.getUid());
        map.put("baby_name", babyInfo.baby_name);
        map.put("baby_birthday", babyInfo.baby_birthday);
        map.put("sex", babyInfo.sex);
        map.put("study_mins", babyInfo.study_mins);
        map.put("rest_mins", babyInfo.rest_mins);
        Requester.getVMRequester().addOrEditBaby(map).enqueue(new HttpHandler<BabyInfoResp>() {
            @Override
            public void onFinish(boolean success, Call<BabyInfoResp> call, Response<BabyInfoResp> response) {
                super.onFinish(success, call, response);
                dismissProgressDialog();
                // Nothing happens, not even a toast, unless the response has a body with data; the
                // server message is then shown whether or not the call succeeded.
                if (response != null && response.body() != null && response.body().data != null) {
                    if (success) {
                        UserUtil.saveBabyList(response.body().data.babys);
                        // The stored selected baby is replaced by the entry with the same baby_ID
                        // in the new list, so it carries the edited values; if none matches, the
                        // old copy stays.
                        UserInfoResp.BabyInfo selectedBaby = UserUtil.getSelectedBabyInfo();
                        if (selectedBaby != null) {
                            for (UserInfoResp.BabyInfo babyInfo : response.body().data.babys) {
                                if (babyInfo.baby_ID == selectedBaby.baby_ID) {
                                    UserUtil.saveSelectedBaby(babyInfo);
                                    break;
                                }
                            }
                        }
                        // Announces the change with this action before closing.
                        Intent intent = new Intent("com.telritra.protecteyes.action.UPDATE_BABY");
                        sendBroadcast(intent);
                        finish();
                    }
                    ToastUtil.showToastShort(response.body().msg);
                }
            }
        });
    }

    /**
     * Builds a fresh record from the form; for edits it carries over baby_ID and coin, which the
     * form cannot change.
     */
    private UserInfoResp.BabyInfo getBabyInfo() {
        UserInfoResp.BabyInfo babyInfo = new UserInfoResp.BabyInfo();
        if (mBabyInfo != null) {
            babyInfo.baby_ID = mBabyInfo.baby_ID;
            babyInfo.coin = mBabyInfo.coin;
        }
        babyInfo.baby_name = binding.etNickName.getText().toString();
        babyInfo.baby_birthday = binding.tvBirthday.getText().toString();
        babyInfo.sex = sex;
        // Both minute fields must hold integers. parseInt throws on empty or non-numeric text,
        // which uploadBabyInfo catches.
        babyInfo.study_mins = Integer.parseInt(binding.etStudyTime.getText().toString());
        babyInfo.rest_mins = Integer.parseInt(binding.etRestTime.getText().toString());
        return babyInfo;
    }

}
