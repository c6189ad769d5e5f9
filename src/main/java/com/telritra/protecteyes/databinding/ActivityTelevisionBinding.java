/*
 * Binds the television control screen. inflate builds R.layout.activity_television, and bind
 * resolves nineteen child views by id: thirteen buttons, three ConstraintLayouts, two ImageViews
 * and a CommonTitleView. All of them go to the private constructor. bind returns only a fully
 * populated binding; when any lookup fails, it throws an exception naming the first missing id in
 * check order.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;

/**
 * No public constructor exists, so every instance has passed bind's checks and its fields are all
 * non-null.
 */
public final class ActivityTelevisionBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which must be a ConstraintLayout because bind casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnChannelAdd;

  @NonNull
  public final Button btnChannelMinus;

  @NonNull
  public final Button btnDown;

  @NonNull
  public final Button btnHome;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final Button btnMuteAdd;

  @NonNull
  public final Button btnMuteMinus;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final Button btnSignal;

  @NonNull
  public final Button btnUp;

  @NonNull
  public final ConstraintLayout ctlMenu1;

  @NonNull
  public final ConstraintLayout ctlMenu2;

  @NonNull
  public final ConstraintLayout ctlMiddleBtn;

  @NonNull
  public final ImageView ivMuteBtn;

  @NonNull
  public final ImageView ivPowerBtn;

  /**
   * Must be a CommonTitleView in the layout, since the lookup assigns to that type.
   */
  @NonNull
  public final CommonTitleView titleView;

  /**
   * Thirteen Button parameters sit in a row here, so the compiler cannot catch two of them
   * swapped. The order must match both the fields and the call in bind.
   */
  private ActivityTelevisionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnChannelAdd, @NonNull Button btnChannelMinus, @NonNull Button btnDown,
      @NonNull Button btnHome, @NonNull Button btnLeft, @NonNull Button btnMenu,
      @NonNull Button btnMuteAdd, @NonNull Button btnMuteMinus, @NonNull Button btnOk,
      @NonNull Button btnRight, @NonNull Button btnSignal, @NonNull Button btnUp,
      @NonNull ConstraintLayout ctlMenu1, @NonNull ConstraintLayout ctlMenu2,
      @NonNull ConstraintLayout ctlMiddleBtn, @NonNull ImageView ivMuteBtn,
      @NonNull ImageView ivPowerBtn, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChannelAdd = btnChannelAdd;
    this.btnChannelMinus = btnChannelMinus;
    this.btnDown = btnDown;
    this.btnHome = btnHome;
    this.btnLeft = btnLeft;
    this.btnMenu = btnMenu;
    this.btnMuteAdd = btnMuteAdd;
    this.btnMuteMinus = btnMuteMinus;
    this.btnOk = btnOk;
    this.btnRight = btnRight;
    this.btnSignal = btnSignal;
    this.btnUp = btnUp;
    this.ctlMenu1 = ctlMenu1;
    this.ctlMenu2 = ctlMenu2;
    this.ctlMiddleBtn = ctlMiddleBtn;
    this.ivMuteBtn = ivMuteBtn;
    this.ivPowerBtn = ivPowerBtn;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelevisionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; true would return parent, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_television, parent, false);
    // addView is called on parent unchecked, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent id, or ClassCastException when a view has an
   * unexpected class or the root is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityTelevisionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Each lookup searches the whole tree under rootView, so views nested inside the
      // ConstraintLayout containers are still found.
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChannelAdd;
      Button btnChannelAdd = rootView.findViewById(id);
      if (btnChannelAdd == null) {
        break missingId;
      }

      id = R.id.btnChannelMinus;
      Button btnChannelMinus = rootView.findViewById(id);
      if (btnChannelMinus == null) {
        break missingId;
      }

      id = R.id.btnDown;
      Button btnDown = rootView.findViewById(id);
      if (btnDown == null) {
        break missingId;
      }

      // Example trace: if btnBack through btnDown are all found but btnHome is missing, the break
      // leaves with id equal to R.id.btnHome, and no later ids are checked.
      id = R.id.btnHome;
      Button btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      Button btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMuteAdd;
      Button btnMuteAdd = rootView.findViewById(id);
      if (btnMuteAdd == null) {
        break missingId;
      }

      id = R.id.btnMuteMinus;
      Button btnMuteMinus = rootView.findViewById(id);
      if (btnMuteMinus == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnSignal;
      Button btnSignal = rootView.findViewById(id);
      if (btnSignal == null) {
        break missingId;
      }

      id = R.id.btnUp;
      Button btnUp = rootView.findViewById(id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.ctlMenu1;
      ConstraintLayout ctlMenu1 = rootView.findViewById(id);
      if (ctlMenu1 == null) {
        break missingId;
      }

      id = R.id.ctlMenu2;
      ConstraintLayout ctlMenu2 = rootView.findViewById(id);
      if (ctlMenu2 == null) {
        break missingId;
      }

      id = R.id.ctlMiddleBtn;
      ConstraintLayout ctlMiddleBtn = rootView.findViewById(id);
      if (ctlMiddleBtn == null) {
        break missingId;
      }

      id = R.id.ivMuteBtn;
      ImageView ivMuteBtn = rootView.findViewById(id);
      if (ivMuteBtn == null) {
        break missingId;
      }

      id = R.id.ivPowerBtn;
      ImageView ivPowerBtn = rootView.findViewById(id);
      if (ivPowerBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      CommonTitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Only runs after all nineteen lookups returned views. The arguments follow the
      // constructor's parameter order.
      return new ActivityTelevisionBinding((ConstraintLayout) rootView, btnBack, btnChannelAdd,
          btnChannelMinus, btnDown, btnHome, btnLeft, btnMenu, btnMuteAdd, btnMuteMinus, btnOk,
          btnRight, btnSignal, btnUp, ctlMenu1, ctlMenu2, ctlMiddleBtn, ivMuteBtn, ivPowerBtn,
          titleView);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name, so the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
