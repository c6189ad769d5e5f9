/*
 * Binds the brand search layout: a ConstraintLayout ctlSearch, an EditText, an ImageView, a
 * RecyclerView, the CommonTitleView and a TextView, all under a ConstraintLayout root. Both
 * inflate overloads pass the new root to bind. bind resolves the six views in field order and
 * throws a NullPointerException naming the first absent id.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;

public final class ActivityBrandSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Only the widget reference; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvBrandList;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvCancel;

  private ActivityBrandSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlSearch, @NonNull EditText etSearch, @NonNull ImageView ivSearch,
      @NonNull RecyclerView rvBrandList, @NonNull CommonTitleView titleView,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ctlSearch = ctlSearch;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.rvBrandList = rvBrandList;
    this.titleView = titleView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no LayoutParams from its XML layout_ attributes.
   */
  @NonNull
  public static ActivityBrandSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams here; attachment follows separately so bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.activity_brand_search, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups stop at the first null, so later views are not searched once one is missing.
    missingId: {
      ConstraintLayout ctlSearch = rootView.findViewById(R.id.ctlSearch);
      if (ctlSearch == null) {
        id = R.id.ctlSearch;
        break missingId;
      }
      EditText etSearch = rootView.findViewById(R.id.etSearch);
      if (etSearch == null) {
        id = R.id.etSearch;
        break missingId;
      }
      ImageView ivSearch = rootView.findViewById(R.id.ivSearch);
      if (ivSearch == null) {
        id = R.id.ivSearch;
        break missingId;
      }
      // If the id belongs to a view that is not a RecyclerView, the cast on assignment throws
      // ClassCastException instead of the missing-view error.
      RecyclerView rvBrandList = rootView.findViewById(R.id.rvBrandList);
      if (rvBrandList == null) {
        id = R.id.rvBrandList;
        break missingId;
      }
      CommonTitleView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        id = R.id.titleView;
        break missingId;
      }
      TextView tvCancel = rootView.findViewById(R.id.tvCancel);
      if (tvCancel == null) {
        id = R.id.tvCancel;
        break missingId;
      }
      // Positional arguments must match the constructor order; rootView is cast to
      // ConstraintLayout, so the layout's root must be one.
      return new ActivityBrandSearchBinding((ConstraintLayout) rootView, ctlSearch, etSearch,
          ivSearch, rvBrandList, titleView, tvCancel);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
