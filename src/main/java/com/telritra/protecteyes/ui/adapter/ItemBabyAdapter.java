/*
 * Lists the user's babies with name and age, marking the one whose baby_ID matches UserUtil's
 * selected baby. Tapping a row opens BabyInfoActivity for that baby. Tapping the manager icon,
 * which is hidden on the selected row, hands the baby to the CallBackResult given at construction.
 */
package com.telritra.protecteyes.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ItemBabyManageViewBinding;
import com.telritra.protecteyes.http.resp.UserInfoResp;
import com.telritra.protecteyes.ui.CallBackResult;
import com.telritra.protecteyes.ui.activity.BabyInfoActivity;
import com.telritra.protecteyes.utils.DateUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.List;
import java.util.Locale;

public class ItemBabyAdapter extends RecyclerView.Adapter<ItemBabyAdapter.ViewHolder> {
    public List<UserInfoResp.BabyInfo> mBabyInfoList;
    /**
     * Raw type. The constructor only takes a CallBackResult of BabyInfo, and onBindViewHolder
     * passes BabyInfo objects to it.
     */
    public CallBackResult mCallback;
    public Activity mActivity;

    public ItemBabyAdapter(Activity activity, List<UserInfoResp.BabyInfo> list, CallBackResult<UserInfoResp.BabyInfo> callback) {
        this.mActivity = activity;
        this.mBabyInfoList = list;
        this.mCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without a parent and then given full width and a fixed R.dimen.dp_40
        // height.
        ItemBabyManageViewBinding binding = ItemBabyManageViewBinding.inflate(LayoutInflater.from(mActivity), null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mActivity.getResources().getDimension(R.dimen.dp_40));
        binding.getRoot().setLayoutParams(layoutParams);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemBabyAdapter.ViewHolder holder, int position) {
        UserInfoResp.BabyInfo babyInfo = mBabyInfoList.get(position);
        holder.tvBabyNickName.setText(babyInfo.baby_name);
        // The age is DateUtil.getAge of the birthday as a whole number followed by 岁, so an age of
        // 5 shows 5岁.
        holder.tvAge.setText(String.format(Locale.getDefault(), "%d岁", DateUtil.getAge(babyInfo.baby_birthday)));
        if (position == mBabyInfoList.size() -1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // Matching is by baby_ID, not object identity, so a fresh copy of the selected baby still
        // matches. Both branches set visibility and selection, so a rebound row drops its old
        // state.
        if (UserUtil.getSelectedBabyInfo() != null && babyInfo.baby_ID == UserUtil.getSelectedBabyInfo().baby_ID) {
            holder.ivManager.setVisibility(View.GONE);
            holder.ctlRoot.setSelected(true);
        } else {
            holder.ivManager.setVisibility(View.VISIBLE);
            holder.ctlRoot.setSelected(false);
        }
        // Opens the details screen with this baby as an extra, whichever baby is selected.
        holder.ctlRoot.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, BabyInfoActivity.class);
            intent.putExtra(BabyInfoActivity.INTENT_BABY_INFO, babyInfo);
            mActivity.startActivity(intent);
        });
        holder.ivManager.setOnClickListener(v -> {
            // The icon tap is ignored when no callback was supplied.
            if (mCallback != null) {
                mCallback.onResult(babyInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBabyInfoList == null ? 0 : mBabyInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvBabyNickName;
        public TextView tvAge;
        public TextView tvTime;
        public ImageView ivManager;
        public View vLine;
        public ConstraintLayout ctlRoot;

        public ViewHolder(ItemBabyManageViewBinding binding) {
            super(binding.getRoot());
            tvBabyNickName = binding.tvBabyNickName;
            tvAge = binding.tvAge;
            tvTime = binding.tvTime;
            ivManager = binding.ivManager;
            // The divider view comes from the binding's divideLine.
            vLine = binding.divideLine;
            ctlRoot = binding.ctlRoot;
        }
    }
}
