/*
 * Shows voice names as a single-choice list: each row shows a name, and the one chosen row also
 * shows a check flag and selected text state. The chosen index lives in selectPos, and updateMap
 * copies it into selectMap, which onBindViewHolder reads. A tap on a row moves selectPos, rebuilds
 * the map, redraws every row and then reports the tapped index through the callback.
 */
package com.telritra.protecteyes.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ItemVoiceSelectionBinding;
import com.telritra.protecteyes.ui.CallBackResult;

import java.util.HashMap;
import java.util.Map;

public class ItemVoiceAdapter extends RecyclerView.Adapter<ItemVoiceAdapter.ViewHolder> {
    /**
     * Maps each row index to whether it is selected. With 3 names and selectPos 1 it holds
     * {0:false, 1:true, 2:false}.
     */
    public Map<Integer,Boolean> selectMap = new HashMap<>();
    public Context mContext;
    public int selectPos = 0;
    public String[] selectionList;
    public ItemVoiceAdapter(Context context, String[] selectionList, int selectPos, CallBackResult<Integer> callback){
        this.mContext = context;
        this.selectionList = selectionList;
        this.selectPos = selectPos;
        this.mCallback = callback;
        // Builds the map at once so the first bind already shows the initial choice.
        updateMap();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVoiceName;
        public ImageView ivSelectedFlag;
        public View vLine;
        public ConstraintLayout ctlRootView;

        public ViewHolder(@NonNull ItemVoiceSelectionBinding binding) {
            super(binding.getRoot());
            tvVoiceName = binding.tvVoiceName;
            ivSelectedFlag = binding.ivSelectFlag;
            vLine = binding.vLine;
            ctlRootView = binding.ctlRootView;
        }
    }

    public CallBackResult mCallback;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it gets no layout params from its XML. Full-width
        // params with a dp_53 height are set on it by hand below.
        ItemVoiceSelectionBinding binding = ItemVoiceSelectionBinding.inflate(LayoutInflater.from(mContext),null,false);
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)mContext.getResources().getDimension(R.dimen.dp_53));
        ViewHolder viewHolder = new ViewHolder(binding);
        binding.getRoot().setLayoutParams(params);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvVoiceName.setText(selectionList[position]);
        // The divider is hidden under the last row only.
        holder.vLine.setVisibility(position==selectionList.length-1?View.GONE:View.VISIBLE);
        // When selectPos is outside the list, no entry is true and no row is marked.
        if (selectMap!=null && selectMap.containsKey(position)){
            holder.ivSelectedFlag.setVisibility(selectMap.get(position)?View.VISIBLE:View.GONE);
            holder.tvVoiceName.setSelected(selectMap.get(position));
        }
        holder.ctlRootView.setOnClickListener(v->{
            // Marks the tapped row at once. The full refresh below then clears the flag on the row
            // that was selected before.
            holder.ivSelectedFlag.setVisibility(View.VISIBLE);
            holder.tvVoiceName.setSelected(true);
            selectPos = position;//替换选中位置
            updateMap();
            notifyDataSetChanged();
            if (mCallback!=null) {
                mCallback.onResult(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectionList==null?0:selectionList.length;
    }

    private void updateMap(){
        // A null or empty list leaves the map as it was. Every index from 0 to length-1 is
        // overwritten on each call, so exactly one entry is true when selectPos is in range.
        if (selectionList!=null&&selectionList.length>0){
            for (int i=0;i<selectionList.length;i++){
                if (i==selectPos){
                    selectMap.put(i,true);
                }else {
                    selectMap.put(i,false);
                }
            }
        }
    }
}
