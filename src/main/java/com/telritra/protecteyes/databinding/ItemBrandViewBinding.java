/*
 * Binds one item_brand_view row, made of a brand-name label and a divider line. inflate creates
 * the row and bind looks up both children by ID. The root is also exposed as ctlRoot, which is the
 * same ConstraintLayout that getRoot returns.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class ItemBrandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is the row's root view, assigned from the cast in bind, and not a separate child.
   */
  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final View vLine;

  private ItemBrandViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRoot, @NonNull TextView tvBrandName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ctlRoot = ctlRoot;
    this.tvBrandName = tvBrandName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under this method's control. It happens only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_brand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandViewBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout makes this cast throw a ClassCastException before any
    // child is looked up.
    ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

    int id;
    // tvBrandName is checked before vLine, so with both missing, the error names tvBrandName.
    missingId: {
      id = R.id.tvBrandName;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemBrandViewBinding((ConstraintLayout) rootView, ctlRoot, tvBrandName, vLine);
    }
    // id at this point is the ID whose lookup failed, and it is turned into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
