/*
 * Binds the dialog_sensitivity_selection layout: cancel and confirm buttons, a title, a RadioGroup
 * and five radio buttons, each stored in a final field. inflate builds the tree and calls bind,
 * which finds all nine views by ID in a fixed order. A binding is returned only when every view is
 * present. The first missing view makes bind throw a NullPointerException carrying its resource
 * name, so a layout change that drops or renames an ID shows up at inflation time.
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

public final class DialogSensitivitySelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RadioButton rbHigh;

  @NonNull
  public final RadioButton rbLow;

  @NonNull
  public final RadioButton rbMax;

  @NonNull
  public final RadioButton rbMiddle;

  @NonNull
  public final RadioButton rbclose;

  /**
   * Found by its own ID like the radio buttons; which of them it groups is set by the layout, not
   * by this class.
   */
  @NonNull
  public final RadioGroup rgSensitivity;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogSensitivitySelectionBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogSensitivitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSensitivitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done by addView below, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_sensitivity_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSensitivitySelectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Nine lookups run in the order btnCancel, btnConfirm, rbHigh, rbLow, rbMax, rbMiddle,
    // rbclose, rgSensitivity, tvDialogTitle. A null at any step breaks out, so if rbLow and rbMax
    // were both absent the message would name rbLow.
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

      id = R.id.rbclose;
      RadioButton rbclose = rootView.findViewById(id);
      if (rbclose == null) {
        break missingId;
      }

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

      // Reached only after all nine checks pass; the cast requires a ConstraintLayout root.
      return new DialogSensitivitySelectionBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, rbHigh, rbLow, rbMax, rbMiddle, rbclose, rgSensitivity, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
