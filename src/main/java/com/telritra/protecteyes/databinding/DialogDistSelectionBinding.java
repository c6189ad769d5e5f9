/*
 * Inflates the distance selection dialog layout and keeps typed references to its title, cancel
 * and confirm buttons, a radio group and five radio buttons. inflate builds the tree and passes it
 * to bind, which resolves nine child ids in a fixed order and returns a binding only when all are
 * found. The radio buttons and their group are bound independently. The binding itself therefore
 * neither checks that the buttons are nested in the group nor tracks which one is checked.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

/**
 * 距离选择弹窗
 */
public final class DialogDistSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * Selection state is not copied into this binding; it stays in these views and in rgSensitivity
   * and is read from them when needed.
   */
  @NonNull
  public final RadioButton rbHigh;

  @NonNull
  public final RadioButton rbLow;

  @NonNull
  public final RadioButton rbMax;

  @NonNull
  public final RadioButton rbMiddle;

  /**
   * The field name matches the view id R.id.rbclose exactly, lowercase c included.
   */
  @NonNull
  public final RadioButton rbclose;

  @NonNull
  public final RadioGroup rgSensitivity;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogDistSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull RadioButton rbHigh,
      @NonNull RadioButton rbLow, @NonNull RadioButton rbMax, @NonNull RadioButton rbMiddle,
      @NonNull RadioButton rbclose, @NonNull RadioGroup rgSensitivity,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.rbHigh = rbHigh;
    this.rbLow = rbLow;
    this.rbMax = rbMax;
    this.rbMiddle = rbMiddle;
    this.rbclose = rbclose;
    this.rgSensitivity = rgSensitivity;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDistSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDistSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dist_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDistSelectionBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rbHigh;
      RadioButton rbHigh = rootView.findViewById(id);
      if (rbHigh == null) {
        break missingId;
      }

      id = R.id.rbLow;
      RadioButton rbLow = rootView.findViewById(id);
      if (rbLow == null) {
        break missingId;
      }

      id = R.id.rbMax;
      RadioButton rbMax = rootView.findViewById(id);
      if (rbMax == null) {
        break missingId;
      }

      id = R.id.rbMiddle;
      RadioButton rbMiddle = rootView.findViewById(id);
      if (rbMiddle == null) {
        break missingId;
      }

      // Looked up after the other four radio buttons; if this id and rgSensitivity are both
      // missing, the exception names rbclose.
      id = R.id.rbclose;
      RadioButton rbclose = rootView.findViewById(id);
      if (rbclose == null) {
        break missingId;
      }

      // The group is found by id like any other child, so a layout without it fails even when all
      // five buttons exist.
      id = R.id.rgSensitivity;
      RadioGroup rgSensitivity = rootView.findViewById(id);
      if (rgSensitivity == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two RadioButtons would
      // still compile but bind each field to the wrong view.
      return new DialogDistSelectionBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          rbHigh, rbLow, rbMax, rbMiddle, rbclose, rgSensitivity, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
