/*
 * Turns the part_my_appliance_view layout into an object with a ConstraintLayout root and six
 * views, each found by id. inflate builds the tree and hands it to bind, which checks the views in
 * field order and throws on the first one absent, so a returned binding has every field set.
 * Unlike in PartMeOtherViewBinding, slItem here is a looked-up view, not the root.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.ShadowLayout;

public final class PartMyApplianceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbRotateSwitch;

  @NonNull
  public final ConstraintLayout ctlApplianceView;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final RecyclerView rvAppliance;

  /**
   * A separate view found by id under the root, not an alias of rootView.
   */
  @NonNull
  public final ShadowLayout slItem;

  @NonNull
  public final TextView tvLabel;

  private PartMyApplianceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbRotateSwitch, @NonNull ConstraintLayout ctlApplianceView,
      @NonNull LinearLayout llSwitch, @NonNull RecyclerView rvAppliance,
      @NonNull ShadowLayout slItem, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.cbRotateSwitch = cbRotateSwitch;
    this.ctlApplianceView = ctlApplianceView;
    this.llSwitch = llSwitch;
    this.rvAppliance = rvAppliance;
    this.slItem = slItem;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartMyApplianceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartMyApplianceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_my_appliance_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartMyApplianceViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cbRotateSwitch;
      // findViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than reaching the missing-id path.
      CheckBox cbRotateSwitch = rootView.findViewById(id);
      if (cbRotateSwitch == null) {
        break missingId;
      }

      id = R.id.ctlApplianceView;
      ConstraintLayout ctlApplianceView = rootView.findViewById(id);
      if (ctlApplianceView == null) {
        break missingId;
      }

      id = R.id.llSwitch;
      LinearLayout llSwitch = rootView.findViewById(id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.rvAppliance;
      RecyclerView rvAppliance = rootView.findViewById(id);
      if (rvAppliance == null) {
        break missingId;
      }

      id = R.id.slItem;
      ShadowLayout slItem = rootView.findViewById(id);
      if (slItem == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Only the root is cast unchecked here. If it is not a ConstraintLayout, this throws
      // ClassCastException after all six lookups have succeeded.
      return new PartMyApplianceViewBinding((ConstraintLayout) rootView, cbRotateSwitch,
          ctlApplianceView, llSwitch, rvAppliance, slItem, tvLabel);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name, for
    // instance package:id/rvAppliance when rvAppliance is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
