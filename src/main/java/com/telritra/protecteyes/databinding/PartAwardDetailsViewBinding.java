/*
 * Binds part_award_details_view, whose ConstraintLayout root holds a ViewPager and a
 * SmartTabLayout. inflate builds the tree and passes it to bind, which fetches both views by ID
 * and returns a binding, or throws naming the first one missing. The binding only holds the views
 * and does not connect the tab layout to the pager.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telritra.protecteyes.R;

public final class PartAwardDetailsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager awardVPager;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  private PartAwardDetailsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager awardVPager, @NonNull SmartTabLayout smartTabLayout) {
    this.rootView = rootView;
    this.awardVPager = awardVPager;
    this.smartTabLayout = smartTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartAwardDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params derived from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartAwardDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_award_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartAwardDetailsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.awardVPager;
      ViewPager awardVPager = rootView.findViewById(id);
      if (awardVPager == null) {
        break missingId;
      }

      id = R.id.smartTabLayout;
      // Checked after the pager, so when both views are absent the reported ID is awardVPager.
      SmartTabLayout smartTabLayout = rootView.findViewById(id);
      if (smartTabLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails after both
      // lookups have passed.
      return new PartAwardDetailsViewBinding((ConstraintLayout) rootView, awardVPager,
          smartTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
