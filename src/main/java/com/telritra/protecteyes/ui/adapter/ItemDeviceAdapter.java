/*
 * Lists found Bluetooth devices with name and MAC address and lets the user pick one, showing a
 * flag on the chosen row. The selection lives in selectPos and in a position-to-boolean map
 * rebuilt from it. A row tap moves selectPos, rebuilds the map, redraws every row and reports the
 * tapped position to the callback. Before any tap, position 0 is shown as selected.
 */
package com.telritra.protecteyes.ui.adapter;

import android.bluetooth.BluetoothDevice;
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
import com.telritra.protecteyes.databinding.ItemBluetoothDeviceBinding;
import com.telritra.protecteyes.ui.CallBackResult;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemDeviceAdapter extends RecyclerView.Adapter<ItemDeviceAdapter.ViewHolder> {
    public List<BluetoothDevice> mDeviceList;
    public Context mContext;
    public CallBackResult mCallback;
    /**
     * Index of the selected row. It defaults to 0, so the first device starts out flagged.
     */
    public int selectPos = 0;
    /**
     * For each position, whether that row shows the flag. Binding uses this map first and falls
     * back to selectPos for positions it lacks.
     */
    public Map<Integer, Boolean> selectMap = new HashMap<>();

    public ItemDeviceAdapter(Context context, List<BluetoothDevice> lists, CallBackResult<Integer> callback) {
        this.mContext = context;
        this.mDeviceList = lists;
        this.mCallback = callback;
        // The map covers only the positions present now. Later positions without an entry are
        // bound against selectPos.
        updateMap();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, then given full width and a fixed R.dimen.dp_53 height.
        ItemBluetoothDeviceBinding binding = ItemBluetoothDeviceBinding.inflate(LayoutInflater.from(mContext), null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dp_53));
        binding.getRoot().setLayoutParams(layoutParams);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemDeviceAdapter.ViewHolder holder, int position) {
        BluetoothDevice device = mDeviceList.get(position);
        holder.tvName.setText(device.getName());
        holder.tvAddress.setText(String.format(Locale.getDefault(), "mac地址:%s", device.getAddress()));
        if (position == mDeviceList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        // Map entries take priority, and updateMap writes one for every current position. With
        // three devices and selectPos 1 the map is {0:false, 1:true, 2:false}, so only row 1 shows
        // the flag.
        if (selectMap != null && selectMap.containsKey(position)) {
            holder.ivSelectedFlag.setVisibility(selectMap.get(position) ? View.VISIBLE : View.GONE);
        } else {
            holder.ivSelectedFlag.setVisibility(position == selectPos ? View.VISIBLE : View.GONE);
        }

        holder.ctlRootView.setOnClickListener(v -> {
            // Shows the flag at once. The redraw below then sets every row from the rebuilt map.
            holder.ivSelectedFlag.setVisibility(View.VISIBLE);
            selectPos = position;
            updateMap();
            notifyDataSetChanged();
            if (mCallback != null) {
                // The callback receives the tapped position, not the BluetoothDevice.
                mCallback.onResult(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceList == null ? 0 : mDeviceList.size();
    }

    /**
     * Writes true at selectPos and false at every other index of the current list, overwriting old
     * values. A null or empty list leaves the map unchanged, and entries for indexes beyond the
     * current list stay as they were.
     */
    private void updateMap() {
        if (mDeviceList != null && mDeviceList.size() > 0) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (i == selectPos) {
                    selectMap.put(i, true);
                } else
                    selectMap.put(i, false);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public TextView tvAddress;
        public ImageView ivSelectedFlag;
        public View vLine;
        public ConstraintLayout ctlRootView;

        public ViewHolder(ItemBluetoothDeviceBinding binding) {
            super(binding.getRoot());
            tvName = binding.tvName;
            tvAddress = binding.tvAddress;
            ivSelectedFlag = binding.ivSelectFlag;
            vLine = binding.vLine;
            ctlRootView = binding.ctlRootView;
        }
    }
}
