/*
 * Lists brand names on a search screen, narrows them by text through a Filter, and hands the
 * tapped brand back to the calling screen. The filter keeps the full list it was given. On each
 * query it swaps the adapter's dataList for the matching subset, reports that subset through
 * FilterListener and redraws. A row tap hides the keyboard, puts the brand into the result Intent
 * under BrandSearchActivity.INTENT_BRAND and finishes the activity with RESULT_OK.
 */
package com.telritra.protecteyes.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telritra.protecteyes.databinding.ItemBrandViewBinding;
import com.telritra.protecteyes.db.table.TableBrandList;
import com.telritra.protecteyes.ui.activity.BrandSearchActivity;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandItemAdapter extends RecyclerView.Adapter<BrandItemAdapter.ViewHolder> implements Filterable {
    /**
     * Rows currently shown. It starts as the list passed in and is replaced by each filter result,
     * so it holds either the full list or a new subset.
     */
    private List<TableBrandList> dataList;
    private final BrandSearchActivity mActivity;
    /**
     * Built on the first getFilter call and then reused, so it filters from whatever dataList held
     * at that moment.
     */
    private CustomFilter filter = null;
    private FilterListener<TableBrandList> listener = null;

    public BrandItemAdapter(BrandSearchActivity activity, List<TableBrandList> lists, FilterListener<TableBrandList> listener) {
        mActivity = activity;
        dataList = lists;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBrandViewBinding binding = ItemBrandViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's recycle pool, so each bound row keeps its own
        // view.
        holder.setIsRecyclable(false);
        TableBrandList brand = dataList.get(position);
        holder.tvBrandName.setText(brand.brand_ch);
        holder.ctlRoot.setOnClickListener(v -> {
            AppUtil.hideKeyBoard(mActivity);
            Intent intent = new Intent();
            intent.putExtra(BrandSearchActivity.INTENT_BRAND, dataList.get(position));
            // The chosen brand travels back as the result extra, and finishing right after returns
            // control to the calling screen.
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        });
        // The last row hides its divider line and every other row shows it. The else branch
        // restores the line when a row is bound again after a redraw.
        if (position == dataList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter(dataList);
        }
        return filter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout ctlRoot;
        TextView tvBrandName;
        View vLine;

        public ViewHolder(ItemBrandViewBinding binding) {
            super(binding.getRoot());
            ctlRoot = binding.ctlRoot;
            tvBrandName = binding.tvBrandName;
            vLine = binding.vLine;
        }
    }

    class CustomFilter extends Filter {
        /**
         * Reference to the unfiltered list. publishResults replaces dataList but never this, so
         * later queries still search every brand.
         */
        private final List<TableBrandList> originalList;
        public CustomFilter(List<TableBrandList> list) {
            originalList = list;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults fResults = new FilterResults();
            // An empty or null query returns the original list object itself, which restores the
            // full view.
            if (TextUtils.isEmpty(constraint)) {
                fResults.values = originalList;
                fResults.count = originalList.size();
            } else {
                List<TableBrandList> lastValues = new ArrayList<>();
                for (TableBrandList value : originalList) {
                    // && binds tighter than ||, so a brand matches when brand_ch or brand_en
                    // contains the query. Both sides are lower-cased and empty names are skipped,
                    // so the query "abc" keeps a brand whose brand_en is "ABCD".
                    if (!StringUtil.isEmpty(value.brand_ch) && value.brand_ch.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            !StringUtil.isEmpty(value.brand_en) && value.brand_en.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        lastValues.add(value);
                    }
                }
                fResults.values = lastValues;
                fResults.count = lastValues.size();
            }
            return fResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the main thread. The unchecked cast holds because both branches
            // of performFiltering store a List of TableBrandList in values.
            dataList = (List<TableBrandList>) results.values;
            if (listener != null) {
                // The listener gets the same list object the adapter now shows, before the redraw.
                listener.getFilterData(dataList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Callback that receives each filter result list.
     */
    public interface FilterListener<T> {
        void getFilterData(List<T> list);
    }
}
