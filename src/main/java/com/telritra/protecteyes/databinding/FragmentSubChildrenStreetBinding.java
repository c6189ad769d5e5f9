/*
 * Turns the fragment_sub_children_street layout into one object that holds typed references to its
 * views. inflate builds the view tree and passes its root to bind. bind finds the refresh layout,
 * the list and the search view by ID, then wraps the search view in its own PartSearchViewBinding.
 * Callers keep the returned holder and use its fields instead of repeating lookups.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telritra.protecteyes.R;

public final class FragmentSubChildrenStreetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final PartSearchViewBinding viewSearch;

  private FragmentSubChildrenStreetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull PartSearchViewBinding viewSearch) {
    // The fields are final and set only here, so a holder keeps pointing at the views that bind
    // found.
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubChildrenStreetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubChildrenStreetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params that
    // fit the parent without adding the view. The view is added below only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.fragment_sub_children_street, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubChildrenStreetBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID whose
    // lookup returned null. The error message then names exactly that view.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      View viewSearch = rootView.findViewById(id);
      if (viewSearch == null) {
        break missingId;
      }
      // The search view is bound only after its own lookup succeeds, so PartSearchViewBinding.bind
      // never receives null from here.
      PartSearchViewBinding binding_viewSearch = PartSearchViewBinding.bind(viewSearch);

      return new FragmentSubChildrenStreetBinding((ConstraintLayout) rootView, refreshLayout,
          rvList, binding_viewSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
