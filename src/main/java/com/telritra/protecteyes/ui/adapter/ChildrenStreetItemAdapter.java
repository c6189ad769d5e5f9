/*
 * Shows a list of goods with picture, title, coin text and price, each row having a buy button and
 * an admire toggle. Buy opens the item's detail_url through AppUtil.goTaoBao. Admire first needs a
 * stored login token. With one, changeAdmireGoods sends a SetEnjoyGoods request; on success it
 * marks the item as enjoyed, redraws the list and broadcasts the ADD_ENJOY action.
 */
package com.telritra.protecteyes.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ItemChildreenStreetViewBinding;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.base.BaseJsonRsp;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.GoodsListResp;
import com.telritra.protecteyes.image.ImageHelper;
import com.telritra.protecteyes.ui.view.RoundCornerTransformation;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.StringUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChildrenStreetItemAdapter extends RecyclerView.Adapter<ChildrenStreetItemAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Final reference to the caller's list. Items are changed in place through is_enjoy rather
     * than replaced.
     */
    private final List<GoodsListResp.GoodsData.GoodsInfo> dataList;

    public ChildrenStreetItemAdapter(Context context, List<GoodsListResp.GoodsData.GoodsInfo> data) {
        mContext = context;
        dataList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChildreenStreetViewBinding binding = ItemChildreenStreetViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        GoodsListResp.GoodsData.GoodsInfo item = dataList.get(position);
        ImageHelper.getInstance().displayImage(item.pic_url, holder.ivPic, new RoundCornerTransformation(20));
        holder.tvName.setText(item.show_title);
        holder.tvTips.setText(item.coin_text);
        // The price text is ￥ followed by StringUtil.formatPrice of the raw price.
        holder.tvPrice.setText(String.format(Locale.getDefault(), "￥%s", StringUtil.formatPrice(item.price)));
        // The admire view is selected only when is_enjoy is exactly 1, and any other value shows
        // it unselected.
        if (item.is_enjoy == 1) {
            holder.tvAdmire.setSelected(true);
        } else {
            holder.tvAdmire.setSelected(false);
        }
        // The lambda captures this bind's item, so the link opened is that row's own detail_url.
        holder.tvBuy.setOnClickListener(v -> AppUtil.goTaoBao(mContext, item.detail_url));

        if (position == dataList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
        // Without a token the tap only shows a login tip and sends no request.
        holder.tvAdmire.setOnClickListener(v -> {
            if (StringUtil.isEmpty(UserUtil.getToken())) {
                ToastUtil.showToastShort(R.string.tips_login_operation);
                return;
            }
            changeAdmireGoods(item);
        });
    }

    /**
     * Builds the SetEnjoyGoods parameters from the stored session and the item's num_iid and sends
     * them asynchronously. The outcome is handled in HttpHandler's onFinish callback.
     */
    private void changeAdmireGoods(GoodsListResp.GoodsData.GoodsInfo item) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "SetEnjoyGoods");
        params.put("token", UserUtil.getToken());
        params.put("user_ID", UserUtil.getUid());
        // With no selected baby the request carries baby_ID 0. getSelectedBabyInfo is read twice,
        // once for the null check and once for the value.
        params.put("baby_ID", UserUtil.getSelectedBabyInfo() == null ? 0 : UserUtil.getSelectedBabyInfo().baby_ID);
        params.put("num_iid", item.num_iid);
        Requester.getVMRequester().addEnjoy(params).enqueue(new HttpHandler<BaseJsonRsp>() {
            @Override
            public void onFinish(boolean succeed, Call<BaseJsonRsp> call, Response<BaseJsonRsp> response) {
                // The base handler runs first, and the item-specific handling follows it.
                super.onFinish(succeed, call, response);
                // The server's msg is shown whenever a body arrived, whether or not succeed is
                // true. With no response or no body, nothing is shown or changed.
                if (response != null && response.body() != null) {
                    ToastUtil.showToastShort(response.body().msg);
                    if (succeed) {
                        // 修改敬仰的状态
                        item.is_enjoy = 1;
                        // The full redraw rebinds every row, so this item's admire view now shows
                        // as selected.
                        notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setAction("com.telritra.protecteyes.action.ADD_ENJOY");
                        // The broadcast carries only an action and no extras, so receivers for
                        // that action learn that an enjoy was added but not which item.
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvTips;
        TextView tvPrice;
        TextView tvAdmire;
        TextView tvBuy;
        View vLine;

        public ViewHolder(ItemChildreenStreetViewBinding binding) {
            super(binding.getRoot());
            ivPic = binding.ivPic;
            tvName = binding.tvName;
            tvTips = binding.tvTips;
            tvPrice = binding.tvPrice;
            tvAdmire = binding.tvAdmire;
            tvBuy = binding.tvBuy;
            vLine = binding.vLine;
        }
    }
}
