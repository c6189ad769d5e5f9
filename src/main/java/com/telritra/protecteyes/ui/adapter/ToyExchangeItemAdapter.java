/*
 * Lists exchangeable goods from CSGoodsListResp entries, one row each with a picture and a name.
 * The picture comes from the entry's imgUrl through ImageHelper, or from its local resId when no
 * URL is set. A tap on any row only shows a short wait toast, and the divider line is hidden under
 * the last row.
 */
package com.telritra.protecteyes.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ItemToyChangeViewBinding;
import com.telritra.protecteyes.http.resp.CSGoodsListResp;
import com.telritra.protecteyes.image.ImageHelper;
import com.telritra.protecteyes.ui.view.ToastUtil;

import java.util.List;

public class ToyExchangeItemAdapter extends RecyclerView.Adapter<ToyExchangeItemAdapter.ViewHolder> {
    private Context mContext;
    private List<CSGoodsListResp.Data> dataList;

    public ToyExchangeItemAdapter(Context context, List<CSGoodsListResp.Data> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row takes layout params suited to
        // the RecyclerView from its XML.
        ItemToyChangeViewBinding binding = ItemToyChangeViewBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tells the RecyclerView not to put this holder back in its recycled pool.
        holder.setIsRecyclable(false);
        CSGoodsListResp.Data data=dataList.get(position);
        // TextUtils.isEmpty treats null and an empty string alike, so either falls back to resId.
        // resId is applied as the view's background, not as its image source.
        if(TextUtils.isEmpty(data.imgUrl)){
            holder.ivPic.setBackgroundResource(data.resId);
        }else{
            ImageHelper.getInstance().displayImage(data.imgUrl,holder.ivPic);
        }
        holder.tvName.setText(data.goodsName);
        holder.ctlRoot.setOnClickListener(v-> ToastUtil.showToastShort(R.string.toast_wait));
        // Only the final row, at index size-1, drops the divider. Every other row shows it again,
        // because a bound view may have had it hidden before.
        if(position==dataList.size()-1){
            holder.vLine.setVisibility(View.GONE);
        }else{
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows and keeps onBindViewHolder from being called.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvLook;
        View vLine;
        ConstraintLayout ctlRoot;
        public ViewHolder(ItemToyChangeViewBinding binding) {
            super(binding.getRoot());
            ivPic = binding.ivPic;
            tvName = binding.tvName;
            tvLook = binding.tvLook;
            vLine = binding.vLine;
            ctlRoot = binding.ctlRoot;
        }
    }
}
