/*
 * Binds part_baby_manage_view. inflate builds the tree, and bind casts the root, resolves each
 * required child by ID, and returns a binding that holds them alongside the root. ctlBabyRoot is
 * the root itself, so ctlBabyRoot and getRoot return one object. If a child is missing, bind
 * throws a NullPointerException naming its resource ID, and no binding is built.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.ShadowLayout;

public final class PartBabyManageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBabyRoot;

  @NonNull
  public final LinearLayout llBabyManager;

  @NonNull
  public final RecyclerView rvBabyList;

  @NonNull
  public final ShadowLayout slItem;

  @NonNull
  public final TextView tvLabel;

  private PartBabyManageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBabyRoot, @NonNull LinearLayout llBabyManager,
      @NonNull RecyclerView rvBabyList, @NonNull ShadowLayout slItem, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ctlBabyRoot = ctlBabyRoot;
    this.llBabyManager = llBabyManager;
    this.rvBabyList = rvBabyList;
    this.slItem = slItem;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartBabyManageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartBabyManageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_baby_manage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartBabyManageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // This cast comes before every lookup, so a root of another type fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout ctlBabyRoot = (ConstraintLayout) rootView;

      id = R.id.llBabyManager;
      LinearLayout llBabyManager = rootView.findViewById(id);
      if (llBabyManager == null) {
        break missingId;
      }

      id = R.id.rvBabyList;
      // The RecyclerView is only located here; the binding sets no adapter or layout manager on
      // it.
      RecyclerView rvBabyList = rootView.findViewById(id);
      if (rvBabyList == null) {
        break missingId;
      }

      id = R.id.slItem;
      // The generic findViewById casts the found view to ShadowLayout, so a view of another type
      // under this ID throws ClassCastException.
      ShadowLayout slItem = rootView.findViewById(id);
      if (slItem == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as ctlBabyRoot.
      return new PartBabyManageViewBinding((ConstraintLayout) rootView, ctlBabyRoot, llBabyManager,
          rvBabyList, slItem, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
