/*
 * Gives typed access to one item_baby_manage_view row: a divider, a manage icon and labels for
 * age, nickname and time. inflate builds the row and bind resolves the five children by ID in a
 * fixed order. The row's root is also stored as ctlRoot, which is the same ConstraintLayout that
 * getRoot returns. The first child whose lookup returns null ends binding with an exception naming
 * that ID.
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

public final class ItemBabyManageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ctlRoot and rootView refer to one object, set from the single cast in bind.
   */
  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final View divideLine;

  @NonNull
  public final ImageView ivManager;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBabyNickName;

  @NonNull
  public final TextView tvTime;

  private ItemBabyManageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot, @NonNull View divideLine, @NonNull ImageView ivManager,
      @NonNull TextView tvAge, @NonNull TextView tvBabyNickName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.divideLine = divideLine;
    this.ivManager = ivManager;
    this.tvAge = tvAge;
    this.tvBabyNickName = tvBabyNickName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyManageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyManageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses the parent to size layout params. Adding
    // the row to the parent is left to the check below.
    View root = inflater.inflate(R.layout.item_baby_manage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyManageViewBinding bind(@NonNull View rootView) {
    // The cast comes first. A root that is not a ConstraintLayout fails with a ClassCastException
    // instead of the missing-view message.
    ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

    int id;
    // The checks run divideLine, ivManager, tvAge, tvBabyNickName, tvTime. If several are missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.divideLine;
      View divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.ivManager;
      ImageView ivManager = rootView.findViewById(id);
      if (ivManager == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvBabyNickName;
      TextView tvBabyNickName = rootView.findViewById(id);
      if (tvBabyNickName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemBabyManageViewBinding((ConstraintLayout) rootView, ctlRoot, divideLine,
          ivManager, tvAge, tvBabyNickName, tvTime);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
