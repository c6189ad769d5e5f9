/*
 * Holds the views of one item_appliance_view row: a logo image, a name label and a divider line.
 * inflate creates the row and bind looks up the children by ID. The root itself is exposed a
 * second time as ctlRootView, so callers can treat the whole row as one view, for example to
 * handle clicks on it. A missing child stops binding with a NullPointerException that names it.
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

public final class ItemApplianceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, not a separate child. Both references point to the row's
   * top layout.
   */
  @NonNull
  public final ConstraintLayout ctlRootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvApplianceName;

  @NonNull
  public final View vLine;

  private ItemApplianceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvApplianceName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ctlRootView = ctlRootView;
    this.ivLogo = ivLogo;
    this.tvApplianceName = tvApplianceName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplianceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplianceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below when attachToParent is
    // set.
    View root = inflater.inflate(R.layout.item_appliance_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplianceViewBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup. A root that is not a ConstraintLayout therefore throws a
    // ClassCastException before any missing-ID error can be raised.
    ConstraintLayout ctlRootView = (ConstraintLayout) rootView;

    int id;
    // Only the three children are checked. ctlRootView needs no lookup because it is the root
    // passed in.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvApplianceName;
      TextView tvApplianceName = rootView.findViewById(id);
      if (tvApplianceName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemApplianceViewBinding((ConstraintLayout) rootView, ctlRootView, ivLogo,
          tvApplianceName, vLine);
    }
    // The readable resource name, which ends in id/ followed by the view's ID name, is appended to
    // the message so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
