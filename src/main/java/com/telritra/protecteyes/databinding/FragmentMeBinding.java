/*
 * Binds the fragment_me layout, a ConstraintLayout root with a frame container, two text views and
 * four included sections, each exposed as its own nested binding. inflate builds the tree and
 * defers to bind. bind checks the plain children first, then finds each included section and binds
 * it at once, so every nested binding exists before this object is built. Any child missing from
 * the tree stops binding and raises a NullPointerException carrying that child's resource name.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flUserView;

  @NonNull
  public final TextView tvAppVCode;

  @NonNull
  public final TextView tvDbVCode;

  /**
   * Nested binding for the section included as viewBbManager. Fields of this class hold no direct
   * references to that section's inner views.
   */
  @NonNull
  public final PartBabyManageViewBinding viewBbManager;

  @NonNull
  public final PartMyApplianceViewBinding viewMyAppliance;

  @NonNull
  public final PartMeOtherViewBinding viewOther;

  @NonNull
  public final PartProtecteyesSettingViewBinding viewProtectEyesSetting;

  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flUserView,
      @NonNull TextView tvAppVCode, @NonNull TextView tvDbVCode,
      @NonNull PartBabyManageViewBinding viewBbManager,
      @NonNull PartMyApplianceViewBinding viewMyAppliance,
      @NonNull PartMeOtherViewBinding viewOther,
      @NonNull PartProtecteyesSettingViewBinding viewProtectEyesSetting) {
    this.rootView = rootView;
    this.flUserView = flUserView;
    this.tvAppVCode = tvAppVCode;
    this.tvDbVCode = tvDbVCode;
    this.viewBbManager = viewBbManager;
    this.viewMyAppliance = viewMyAppliance;
    this.viewOther = viewOther;
    this.viewProtectEyesSetting = viewProtectEyesSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three direct children are checked before any included section, so a missing tvDbVCode is
    // reported even if a section is broken too.
    missingId: {
      id = R.id.flUserView;
      FrameLayout flUserView = rootView.findViewById(id);
      if (flUserView == null) {
        break missingId;
      }

      id = R.id.tvAppVCode;
      TextView tvAppVCode = rootView.findViewById(id);
      if (tvAppVCode == null) {
        break missingId;
      }

      id = R.id.tvDbVCode;
      TextView tvDbVCode = rootView.findViewById(id);
      if (tvDbVCode == null) {
        break missingId;
      }

      id = R.id.viewBbManager;
      View viewBbManager = rootView.findViewById(id);
      if (viewBbManager == null) {
        break missingId;
      }
      // Each included section is bound as soon as it is found. If this call throws,
      // viewMyAppliance and the later sections are never looked up.
      PartBabyManageViewBinding binding_viewBbManager = PartBabyManageViewBinding.bind(viewBbManager);

      id = R.id.viewMyAppliance;
      View viewMyAppliance = rootView.findViewById(id);
      if (viewMyAppliance == null) {
        break missingId;
      }
      PartMyApplianceViewBinding binding_viewMyAppliance = PartMyApplianceViewBinding.bind(viewMyAppliance);

      id = R.id.viewOther;
      View viewOther = rootView.findViewById(id);
      if (viewOther == null) {
        break missingId;
      }
      PartMeOtherViewBinding binding_viewOther = PartMeOtherViewBinding.bind(viewOther);

      id = R.id.viewProtectEyesSetting;
      View viewProtectEyesSetting = rootView.findViewById(id);
      if (viewProtectEyesSetting == null) {
        break missingId;
      }
      PartProtecteyesSettingViewBinding binding_viewProtectEyesSetting = PartProtecteyesSettingViewBinding.bind(viewProtectEyesSetting);

      // The four nested bindings are passed in the same order as the lookups above. The root cast
      // fails if the tree is not rooted in a ConstraintLayout.
      return new FragmentMeBinding((ConstraintLayout) rootView, flUserView, tvAppVCode, tvDbVCode,
          binding_viewBbManager, binding_viewMyAppliance, binding_viewOther,
          binding_viewProtectEyesSetting);
    }
    // The saved id is turned into its full resource name. For example, a missing viewOther
    // produces a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
