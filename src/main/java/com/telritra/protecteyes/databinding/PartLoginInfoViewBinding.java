/*
 * Binds part_login_info_view. inflate builds the tree, and bind resolves fourteen required
 * children by ID, then returns a binding that holds them with the root ConstraintLayout. The
 * lookups follow the field order, and the first null stops bind with a NullPointerException naming
 * that ID. The binding is immutable and holds no logic, so setting text or listeners on the views
 * is left to whoever holds it.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class PartLoginInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final ConstraintLayout ctlAmount;

  @NonNull
  public final ConstraintLayout ctlSuccessAmount;

  @NonNull
  public final ConstraintLayout ctlTxAmount;

  @NonNull
  public final TextView tvBabyNickName;

  @NonNull
  public final TextView tvChangeInfo;

  @NonNull
  public final TextView tvCoinCounter;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPatriarchClass;

  @NonNull
  public final TextView tvSuccessMoney;

  @NonNull
  public final TextView tvWalletDetail;

  @NonNull
  public final TextView tvWithdrawMoney;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vWalletLine;

  private PartLoginInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnWithdraw, @NonNull ConstraintLayout ctlAmount,
      @NonNull ConstraintLayout ctlSuccessAmount, @NonNull ConstraintLayout ctlTxAmount,
      @NonNull TextView tvBabyNickName, @NonNull TextView tvChangeInfo,
      @NonNull TextView tvCoinCounter, @NonNull TextView tvMoney,
      @NonNull TextView tvPatriarchClass, @NonNull TextView tvSuccessMoney,
      @NonNull TextView tvWalletDetail, @NonNull TextView tvWithdrawMoney, @NonNull View vLine,
      @NonNull View vWalletLine) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.ctlAmount = ctlAmount;
    this.ctlSuccessAmount = ctlSuccessAmount;
    this.ctlTxAmount = ctlTxAmount;
    this.tvBabyNickName = tvBabyNickName;
    this.tvChangeInfo = tvChangeInfo;
    this.tvCoinCounter = tvCoinCounter;
    this.tvMoney = tvMoney;
    this.tvPatriarchClass = tvPatriarchClass;
    this.tvSuccessMoney = tvSuccessMoney;
    this.tvWalletDetail = tvWalletDetail;
    this.tvWithdrawMoney = tvWithdrawMoney;
    this.vLine = vLine;
    this.vWalletLine = vWalletLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartLoginInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout_ attributes on the layout's root element are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartLoginInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.part_login_info_view, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartLoginInfoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnWithdraw;
      // findViewById is generic, so a view found under this ID that is not a Button throws
      // ClassCastException here instead of reaching the null check.
      Button btnWithdraw = rootView.findViewById(id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.ctlAmount;
      // These ConstraintLayout children are separate views from the root; the root itself is not
      // cast until the constructor call below.
      ConstraintLayout ctlAmount = rootView.findViewById(id);
      if (ctlAmount == null) {
        break missingId;
      }

      id = R.id.ctlSuccessAmount;
      ConstraintLayout ctlSuccessAmount = rootView.findViewById(id);
      if (ctlSuccessAmount == null) {
        break missingId;
      }

      id = R.id.ctlTxAmount;
      ConstraintLayout ctlTxAmount = rootView.findViewById(id);
      if (ctlTxAmount == null) {
        break missingId;
      }

      id = R.id.tvBabyNickName;
      TextView tvBabyNickName = rootView.findViewById(id);
      if (tvBabyNickName == null) {
        break missingId;
      }

      id = R.id.tvChangeInfo;
      TextView tvChangeInfo = rootView.findViewById(id);
      if (tvChangeInfo == null) {
        break missingId;
      }

      id = R.id.tvCoinCounter;
      TextView tvCoinCounter = rootView.findViewById(id);
      if (tvCoinCounter == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvPatriarchClass;
      TextView tvPatriarchClass = rootView.findViewById(id);
      if (tvPatriarchClass == null) {
        break missingId;
      }

      id = R.id.tvSuccessMoney;
      TextView tvSuccessMoney = rootView.findViewById(id);
      if (tvSuccessMoney == null) {
        break missingId;
      }

      id = R.id.tvWalletDetail;
      TextView tvWalletDetail = rootView.findViewById(id);
      if (tvWalletDetail == null) {
        break missingId;
      }

      id = R.id.tvWithdrawMoney;
      TextView tvWithdrawMoney = rootView.findViewById(id);
      if (tvWithdrawMoney == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine and vWalletLine are plain View fields, so a widget of any type with these IDs passes
      // the check.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vWalletLine;
      View vWalletLine = rootView.findViewById(id);
      if (vWalletLine == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; because many of them are
      // TextView, swapping two would still compile but would bind the wrong views.
      return new PartLoginInfoViewBinding((ConstraintLayout) rootView, btnWithdraw, ctlAmount,
          ctlSuccessAmount, ctlTxAmount, tvBabyNickName, tvChangeInfo, tvCoinCounter, tvMoney,
          tvPatriarchClass, tvSuccessMoney, tvWalletDetail, tvWithdrawMoney, vLine, vWalletLine);
    }
    // Yields the full resource name, e.g. "com.telritra.protecteyes:id/vWalletLine" when that
    // divider is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
