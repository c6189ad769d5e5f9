/*
 * Binds the remote-control screen. inflate builds R.layout.activity_remote_control, and bind then
 * resolves sixteen child views by id: two buttons, two ConstraintLayouts, a FrameLayout, three
 * images, a CommonTitleView and seven text views. The private constructor only stores what bind
 * found. A binding exists only after every lookup succeeds; otherwise bind throws, naming the
 * first absent id.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and its checks
 * guarantee each field below is non-null.
 */
public final class ActivityRemoteControlBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, and handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBrand;

  @NonNull
  public final Button btnControlType;

  @NonNull
  public final ConstraintLayout ctl1;

  @NonNull
  public final ConstraintLayout ctl2;

  @NonNull
  public final FrameLayout flWheelContainer;

  /**
   * Declared as TextView, so the view with this id in the layout must be a TextView or a subclass
   * of it, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivDetailTest;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivSearch;

  /**
   * A CommonTitleView instance from this app, so the layout element with this id must be of that
   * class.
   */
  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvAddControl;

  @NonNull
  public final TextView tvListSize;

  @NonNull
  public final TextView tvSearchOrder;

  @NonNull
  public final TextView tvTestBtn;

  @NonNull
  public final TextView tvTestSpeed;

  @NonNull
  public final TextView tvTips;

  /**
   * Only assigns fields. Parameter order mirrors the call in bind, and several neighbouring
   * parameters have the same type, so reordering needs both sites changed together.
   */
  private ActivityRemoteControlBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBrand,
      @NonNull Button btnControlType, @NonNull ConstraintLayout ctl1, @NonNull ConstraintLayout ctl2,
      @NonNull FrameLayout flWheelContainer, @NonNull TextView ivDetailTest,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrevious, @NonNull ImageView ivSearch,
      @NonNull CommonTitleView titleView, @NonNull TextView tvAddControl,
      @NonNull TextView tvListSize, @NonNull TextView tvSearchOrder, @NonNull TextView tvTestBtn,
      @NonNull TextView tvTestSpeed, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnBrand = btnBrand;
    this.btnControlType = btnControlType;
    this.ctl1 = ctl1;
    this.ctl2 = ctl2;
    this.flWheelContainer = flWheelContainer;
    this.ivDetailTest = ivDetailTest;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivSearch = ivSearch;
    this.titleView = titleView;
    this.tvAddControl = tvAddControl;
    this.tvListSize = tvListSize;
    this.tvSearchOrder = tvSearchOrder;
    this.tvTestBtn = tvTestBtn;
    this.tvTestSpeed = tvTestSpeed;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the returned view while still letting parent
    // provide layout params. Attaching, if wanted, happens separately just after.
    View root = inflater.inflate(R.layout.activity_remote_control, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must have a ConstraintLayout at the top and contain all sixteen ids. A missing id
   * throws NullPointerException, and a wrong type throws ClassCastException.
   */
  @NonNull
  public static ActivityRemoteControlBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnBrand;
      Button btnBrand = rootView.findViewById(id);
      if (btnBrand == null) {
        break missingId;
      }

      id = R.id.btnControlType;
      Button btnControlType = rootView.findViewById(id);
      if (btnControlType == null) {
        break missingId;
      }

      id = R.id.ctl1;
      ConstraintLayout ctl1 = rootView.findViewById(id);
      if (ctl1 == null) {
        break missingId;
      }

      id = R.id.ctl2;
      ConstraintLayout ctl2 = rootView.findViewById(id);
      if (ctl2 == null) {
        break missingId;
      }

      id = R.id.flWheelContainer;
      FrameLayout flWheelContainer = rootView.findViewById(id);
      if (flWheelContainer == null) {
        break missingId;
      }

      id = R.id.ivDetailTest;
      TextView ivDetailTest = rootView.findViewById(id);
      if (ivDetailTest == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.titleView;
      // Lookups run in field order, so if both this and a later view are missing, this id is the
      // one reported.
      CommonTitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvAddControl;
      TextView tvAddControl = rootView.findViewById(id);
      if (tvAddControl == null) {
        break missingId;
      }

      id = R.id.tvListSize;
      TextView tvListSize = rootView.findViewById(id);
      if (tvListSize == null) {
        break missingId;
      }

      id = R.id.tvSearchOrder;
      TextView tvSearchOrder = rootView.findViewById(id);
      if (tvSearchOrder == null) {
        break missingId;
      }

      id = R.id.tvTestBtn;
      TextView tvTestBtn = rootView.findViewById(id);
      if (tvTestBtn == null) {
        break missingId;
      }

      id = R.id.tvTestSpeed;
      TextView tvTestSpeed = rootView.findViewById(id);
      if (tvTestSpeed == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Only reached after all sixteen lookups returned views.
      return new ActivityRemoteControlBinding((ConstraintLayout) rootView, btnBrand, btnControlType,
          ctl1, ctl2, flWheelContainer, ivDetailTest, ivNext, ivPrevious, ivSearch, titleView,
          tvAddControl, tvListSize, tvSearchOrder, tvTestBtn, tvTestSpeed, tvTips);
    }
    // For example, if everything through ivSearch is found but titleView is absent, id equals
    // R.id.titleView, and its full resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
