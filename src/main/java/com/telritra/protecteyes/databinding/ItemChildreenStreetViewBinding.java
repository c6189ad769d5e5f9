/*
 * Holds the views of one item_childreen_street_view entry: a picture, labels for name, price,
 * tips, admire and buy, a divider, and an inner ConstraintLayout. inflate builds the entry and
 * bind resolves the eight children by ID in declaration order. Unlike the rows that reuse their
 * root, ctlMiddleView is a separate child found by lookup, so it must exist in the layout under
 * that ID. The first missing child ends binding with a NullPointerException naming it, and no
 * holder is built.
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

public final class ItemChildreenStreetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is found with findViewById, not taken from the root. It is a distinct view, and bind
   * fails if the layout lacks it.
   */
  @NonNull
  public final ConstraintLayout ctlMiddleView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvAdmire;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View vLine;

  private ItemChildreenStreetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMiddleView, @NonNull ImageView ivPic,
      @NonNull TextView tvAdmire, @NonNull TextView tvBuy, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvTips, @NonNull View vLine) {
    this.rootView = rootView;
    this.ctlMiddleView = ctlMiddleView;
    this.ivPic = ivPic;
    this.tvAdmire = tvAdmire;
    this.tvBuy = tvBuy;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTips = tvTips;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildreenStreetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildreenStreetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only, and the entry is added to the parent below when
    // requested.
    View root = inflater.inflate(R.layout.item_childreen_street_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildreenStreetViewBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups share this block. A null result at any step jumps to the throw with id
    // left at that step's ID, so the reported name is always the first missing one in this order.
    missingId: {
      id = R.id.ctlMiddleView;
      ConstraintLayout ctlMiddleView = rootView.findViewById(id);
      if (ctlMiddleView == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvAdmire;
      TextView tvAdmire = rootView.findViewById(id);
      if (tvAdmire == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. A root of another type therefore
      // raises a ClassCastException only when all children are present.
      return new ItemChildreenStreetViewBinding((ConstraintLayout) rootView, ctlMiddleView, ivPic,
          tvAdmire, tvBuy, tvName, tvPrice, tvTips, vLine);
    }
    // The resource name has the form package:id/name, so a missing price label would produce a
    // message ending in id/tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
