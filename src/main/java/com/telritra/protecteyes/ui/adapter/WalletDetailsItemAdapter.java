/*
 * Fills a list of wallet detail records, each row showing the record's name, its update_time and
 * its change_reason as plain text. Rows are built from the item binding, and only text is set on
 * them, with no click handling.
 */
package com.telritra.protecteyes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telritra.protecteyes.databinding.ItemWalletDetailsViewBinding;
import com.telritra.protecteyes.http.resp.WalletDetailsResp;

import java.util.List;

public class  WalletDetailsItemAdapter extends RecyclerView.Adapter<WalletDetailsItemAdapter.ViewHolder> {
    public Context mContext;
    public List<WalletDetailsResp.DetailsData> mDetailsDataList;

    public WalletDetailsItemAdapter(Context context, List<WalletDetailsResp.DetailsData> dataList) {
        this.mContext = context;
        this.mDetailsDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's XML layout params are
        // resolved for the RecyclerView.
        ItemWalletDetailsViewBinding binding = ItemWalletDetailsViewBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list never reaches here, because getItemCount then returns 0.
        WalletDetailsResp.DetailsData data = mDetailsDataList.get(position);
        holder.tvBabyName.setText(data.name);
        holder.tvTime.setText(data.update_time);
        holder.tvRewardDetails.setText(data.change_reason);
    }

    @Override
    public int getItemCount() {
        return mDetailsDataList == null ? 0 : mDetailsDataList.size();
    }

    /**
     * Keeps the three text views taken from the binding, so each row view does its lookups only
     * once, when it is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBabyName;
        public TextView tvRewardDetails;
        public TextView tvTime;

        public ViewHolder(@NonNull ItemWalletDetailsViewBinding binding) {
            super(binding.getRoot());
            tvBabyName = binding.tvBabyName;
            tvRewardDetails = binding.tvRewardDetails;
            tvTime = binding.tvTime;
        }
    }
}
