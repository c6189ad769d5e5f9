/*
 * Lists the user's remote controls inside MeFragment, showing each name with an icon chosen from
 * its controlType. Tapping a row opens the matching control screen: AirControlActivity for type 5
 * and TelevisionActivity for types 1 and 2. The control is passed along with INTENT_TEST set to
 * false, and rows of other types do nothing when tapped. Screens are started through the fragment
 * rather than through mActivity.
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
import com.telritra.protecteyes.bean.TableRemoteControl;
import com.telritra.protecteyes.databinding.ItemApplianceViewBinding;
import com.telritra.protecteyes.ui.activity.AirControlActivity;
import com.telritra.protecteyes.ui.activity.TelevisionActivity;
import com.telritra.protecteyes.ui.controller.RemoteController;
import com.telritra.protecteyes.ui.fragment.MeFragment;

import java.util.List;

public class ItemApplianceAdapter extends RecyclerView.Adapter<ItemApplianceAdapter.ViewHolder> {
    /**
     * Public and held by reference, so the owner can change the list and then notify the adapter.
     */
    public List<TableRemoteControl> mTableRemoteControlList;
    private MeFragment mMeFragment;
    public Activity mActivity;

    public ItemApplianceAdapter(MeFragment fragment, List<TableRemoteControl> list) {
        // The fragment's activity is read once here and supplies the inflater and resources. The
        // fragment must already be attached when the adapter is built, or this is null.
        this.mActivity = fragment.getActivity();
        this.mTableRemoteControlList = list;
        this.mMeFragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root gets no RecyclerView layout params. The next
        // lines give it a full-width row of R.dimen.dp_40 height instead.
        ItemApplianceViewBinding binding = ItemApplianceViewBinding.inflate(LayoutInflater.from(mActivity), null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mActivity.getResources().getDimension(R.dimen.dp_40));
        binding.getRoot().setLayoutParams(layoutParams);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemApplianceAdapter.ViewHolder holder, int position) {
        TableRemoteControl control = mTableRemoteControlList.get(position);
        holder.tvApplianceName.setText(control.name);
        // Types 1 and 2 get the TV icon, and every other type gets ic_kt.
        if (control.controlType == 2 || control.controlType == 1) {
            holder.ivLogo.setBackgroundResource(R.drawable.ic_tv);
        } else {
            holder.ivLogo.setBackgroundResource(R.drawable.ic_kt);
        }
        // The last row hides its divider and the others show it.
        if (position == mTableRemoteControlList.size() -1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
        holder.ctlRootView.setOnClickListener(v -> {
            Intent intent = null;
            // Type 5 opens the air control screen, and like every type other than 1 and 2 it gets
            // the ic_kt icon above.
            if (control.controlType == 5) {
                intent = new Intent(mActivity, AirControlActivity.class);
            } else if (control.controlType == 2 || control.controlType == 1) {
                intent = new Intent(mActivity, TelevisionActivity.class);
            }
            // No screen for other control types
            if (intent == null) {
                return;
            }
            intent.putExtra(RemoteController.INTENT_REMOTE_CONTROL, control);
            // Every control screen opened from this list gets INTENT_TEST false.
            intent.putExtra(RemoteController.INTENT_TEST, false);
            mMeFragment.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mTableRemoteControlList == null ? 0 : mTableRemoteControlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvApplianceName;
        public ImageView ivLogo;
        public View vLine;
        public ConstraintLayout ctlRootView;

        public ViewHolder(ItemApplianceViewBinding binding) {
            super(binding.getRoot());
            tvApplianceName = binding.tvApplianceName;
            ivLogo = binding.ivLogo;
            vLine = binding.vLine;
            ctlRootView = binding.ctlRootView;
        }
    }
}
