/*
 * Collects the views of the fragment_toy_exchange layout into one holder. The layout has a top bar
 * with a search field, a search icon and a cancel label, plus a tab strip, a pager and an included
 * banner section. inflate produces the tree and bind resolves each view by ID. The banner section
 * is wrapped in its own PartToyBannersBinding, so its children are reached through toyBannersView
 * rather than through fields of this class. Any missing required view aborts binding with a
 * NullPointerException that names its ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telritra.protecteyes.R;

public final class FragmentToyExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTopView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  /**
   * Holds the nested binding rather than a raw view, so the banner's inner views are typed through
   * PartToyBannersBinding.
   */
  @NonNull
  public final PartToyBannersBinding toyBannersView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ViewPager viewPager;

  private FragmentToyExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTopView, @NonNull EditText etSearch,
      @NonNull ImageView ivSearch, @NonNull SmartTabLayout smartTabLayout,
      @NonNull PartToyBannersBinding toyBannersView, @NonNull TextView tvCancel,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ctlTopView = ctlTopView;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.smartTabLayout = smartTabLayout;
    this.toyBannersView = toyBannersView;
    this.tvCancel = tvCancel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToyExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToyExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater create layout params for the
    // parent's type. The view is added only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_toy_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToyExchangeBinding bind(@NonNull View rootView) {
    // The labeled block is a single exit path. Every failed lookup breaks to the shared throw, and
    // id carries the ID that failed.
    int id;
    missingId: {
      id = R.id.ctlTopView;
      ConstraintLayout ctlTopView = rootView.findViewById(id);
      if (ctlTopView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.smartTabLayout;
      SmartTabLayout smartTabLayout = rootView.findViewById(id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.toyBannersView;
      View toyBannersView = rootView.findViewById(id);
      if (toyBannersView == null) {
        break missingId;
      }
      // The nested binding is created before tvCancel and viewPager are checked. If either of
      // those is missing, this object is discarded and the exception is thrown anyway.
      PartToyBannersBinding binding_toyBannersView = PartToyBannersBinding.bind(toyBannersView);

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException.
      return new FragmentToyExchangeBinding((ConstraintLayout) rootView, ctlTopView, etSearch,
          ivSearch, smartTabLayout, binding_toyBannersView, tvCancel, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
