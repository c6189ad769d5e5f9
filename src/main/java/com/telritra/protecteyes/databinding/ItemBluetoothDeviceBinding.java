/*
 * Exposes the views of one item_bluetooth_device row: a selection mark, address and name labels,
 * and a divider. inflate creates the row from item_bluetooth_device and bind finds the four
 * children by ID. The row root is stored both as rootView and as ctlRootView, so callers can work
 * on the whole row through a typed field. A missing child makes bind throw a NullPointerException
 * that names it.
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

public final class ItemBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the row root itself. bind fills it from the cast root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout ctlRootView;

  @NonNull
  public final ImageView ivSelectFlag;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private ItemBluetoothDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRootView, @NonNull ImageView ivSelectFlag,
      @NonNull TextView tvAddress, @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ctlRootView = ctlRootView;
    this.ivSelectFlag = ivSelectFlag;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done explicitly when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root of another type fails with a ClassCastException, not
    // with the missing-ID error.
    ConstraintLayout ctlRootView = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out with id set to that view's ID. If ivSelectFlag is found but
    // tvAddress is not, the message names tvAddress.
    missingId: {
      id = R.id.ivSelectFlag;
      ImageView ivSelectFlag = rootView.findViewById(id);
      if (ivSelectFlag == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemBluetoothDeviceBinding((ConstraintLayout) rootView, ctlRootView, ivSelectFlag,
          tvAddress, tvName, vLine);
    }
    // getResourceName maps the int ID back to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
