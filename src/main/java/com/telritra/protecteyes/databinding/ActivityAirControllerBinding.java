/*
 * Binds the air controller layout to typed fields: four nested ConstraintLayouts, six ImageViews,
 * the CommonTitleView and five TextViews under a ConstraintLayout root. Both inflate overloads
 * funnel into bind. bind resolves every view by id in a fixed order and either builds the binding
 * with all sixteen views or throws a NullPointerException naming the first id it could not find.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;

public final class ActivityAirControllerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBtn1;

  @NonNull
  public final ConstraintLayout ctlBtn2;

  @NonNull
  public final ConstraintLayout ctlBtn3;

  @NonNull
  public final ConstraintLayout ctlModelView;

  @NonNull
  public final ImageView ivAirMode;

  @NonNull
  public final ImageView ivPowerOff;

  @NonNull
  public final ImageView ivTempAdd;

  @NonNull
  public final ImageView ivTempMinus;

  @NonNull
  public final ImageView ivWindDirection;

  @NonNull
  public final ImageView ivWindSpeed;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvAirMode;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvTemperate;

  @NonNull
  public final TextView tvWindDirection;

  @NonNull
  public final TextView tvWindSpreed;

  /**
   * Private: the only caller is bind, after every lookup has succeeded, so each argument is
   * non-null.
   */
  private ActivityAirControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBtn1, @NonNull ConstraintLayout ctlBtn2,
      @NonNull ConstraintLayout ctlBtn3, @NonNull ConstraintLayout ctlModelView,
      @NonNull ImageView ivAirMode, @NonNull ImageView ivPowerOff, @NonNull ImageView ivTempAdd,
      @NonNull ImageView ivTempMinus, @NonNull ImageView ivWindDirection,
      @NonNull ImageView ivWindSpeed, @NonNull CommonTitleView titleView,
      @NonNull TextView tvAirMode, @NonNull TextView tvTempUnit, @NonNull TextView tvTemperate,
      @NonNull TextView tvWindDirection, @NonNull TextView tvWindSpreed) {
    this.rootView = rootView;
    this.ctlBtn1 = ctlBtn1;
    this.ctlBtn2 = ctlBtn2;
    this.ctlBtn3 = ctlBtn3;
    this.ctlModelView = ctlModelView;
    this.ivAirMode = ivAirMode;
    this.ivPowerOff = ivPowerOff;
    this.ivTempAdd = ivTempAdd;
    this.ivTempMinus = ivTempMinus;
    this.ivWindDirection = ivWindDirection;
    this.ivWindSpeed = ivWindSpeed;
    this.titleView = titleView;
    this.tvAirMode = tvAirMode;
    this.tvTempUnit = tvTempUnit;
    this.tvTemperate = tvTemperate;
    this.tvWindDirection = tvWindDirection;
    this.tvWindSpreed = tvWindSpreed;
  }

  /**
   * Returns the inflated layout itself, not the parent, even when inflate attached it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no LayoutParams for the root, so its layout_ attributes
   * in XML are dropped until some container assigns params.
   */
  @NonNull
  public static ActivityAirControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies LayoutParams and the view is added
    // below, so inflate returns the layout root rather than parent, and bind can cast it.
    View root = inflater.inflate(R.layout.activity_air_controller, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAirControllerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // break missingId leaves the block with id set to the unresolved view, skipping the return and
    // reaching the throw below; the block cannot fall through because its success path ends in
    // return.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first is
      // reported: if ivPowerOff and tvAirMode are both missing, the message names ivPowerOff.
      ConstraintLayout ctlBtn1 = rootView.findViewById(R.id.ctlBtn1);
      if (ctlBtn1 == null) {
        id = R.id.ctlBtn1;
        break missingId;
      }
      ConstraintLayout ctlBtn2 = rootView.findViewById(R.id.ctlBtn2);
      if (ctlBtn2 == null) {
        id = R.id.ctlBtn2;
        break missingId;
      }
      ConstraintLayout ctlBtn3 = rootView.findViewById(R.id.ctlBtn3);
      if (ctlBtn3 == null) {
        id = R.id.ctlBtn3;
        break missingId;
      }
      ConstraintLayout ctlModelView = rootView.findViewById(R.id.ctlModelView);
      if (ctlModelView == null) {
        id = R.id.ctlModelView;
        break missingId;
      }
      ImageView ivAirMode = rootView.findViewById(R.id.ivAirMode);
      if (ivAirMode == null) {
        id = R.id.ivAirMode;
        break missingId;
      }
      ImageView ivPowerOff = rootView.findViewById(R.id.ivPowerOff);
      if (ivPowerOff == null) {
        id = R.id.ivPowerOff;
        break missingId;
      }
      ImageView ivTempAdd = rootView.findViewById(R.id.ivTempAdd);
      if (ivTempAdd == null) {
        id = R.id.ivTempAdd;
        break missingId;
      }
      ImageView ivTempMinus = rootView.findViewById(R.id.ivTempMinus);
      if (ivTempMinus == null) {
        id = R.id.ivTempMinus;
        break missingId;
      }
      ImageView ivWindDirection = rootView.findViewById(R.id.ivWindDirection);
      if (ivWindDirection == null) {
        id = R.id.ivWindDirection;
        break missingId;
      }
      ImageView ivWindSpeed = rootView.findViewById(R.id.ivWindSpeed);
      if (ivWindSpeed == null) {
        id = R.id.ivWindSpeed;
        break missingId;
      }
      // findViewById's result is cast to the declared type, so a view with this id that is not a
      // CommonTitleView fails with ClassCastException, not the missing-view error.
      CommonTitleView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        id = R.id.titleView;
        break missingId;
      }
      TextView tvAirMode = rootView.findViewById(R.id.tvAirMode);
      if (tvAirMode == null) {
        id = R.id.tvAirMode;
        break missingId;
      }
      TextView tvTempUnit = rootView.findViewById(R.id.tvTempUnit);
      if (tvTempUnit == null) {
        id = R.id.tvTempUnit;
        break missingId;
      }
      TextView tvTemperate = rootView.findViewById(R.id.tvTemperate);
      if (tvTemperate == null) {
        id = R.id.tvTemperate;
        break missingId;
      }
      TextView tvWindDirection = rootView.findViewById(R.id.tvWindDirection);
      if (tvWindDirection == null) {
        id = R.id.tvWindDirection;
        break missingId;
      }
      TextView tvWindSpreed = rootView.findViewById(R.id.tvWindSpreed);
      if (tvWindSpreed == null) {
        id = R.id.tvWindSpreed;
        break missingId;
      }
      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new ActivityAirControllerBinding((ConstraintLayout) rootView, ctlBtn1, ctlBtn2, ctlBtn3,
          ctlModelView, ivAirMode, ivPowerOff, ivTempAdd, ivTempMinus, ivWindDirection, ivWindSpeed,
          titleView, tvAirMode, tvTempUnit, tvTemperate, tvWindDirection, tvWindSpreed);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the view
    // without the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
