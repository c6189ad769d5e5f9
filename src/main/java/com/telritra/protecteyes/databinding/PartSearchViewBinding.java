/*
 * Gives typed access to the input and button of part_search_view. inflate creates the tree and
 * calls bind, which looks up both views by id. bind throws a NullPointerException naming the first
 * one missing, and otherwise wraps them together with the root.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

/**
 * Binding for part_search_view, the keyword input and search button included as viewSearch in
 * fragment_sub_children_street.
 */
public final class PartSearchViewBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so the layout must start with a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so only bind creates one, once both views are found.
   */
  private PartSearchViewBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; if attachToParent is true, the addView below attaches it, and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.part_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartSearchViewBinding bind(@NonNull View rootView) {
    // Tracks the id under test, so the failure path can name it.
    int id;
    // Both views are required; the first one missing is reported.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      return new PartSearchViewBinding((ConstraintLayout) rootView, etSearch, tvSearch);
    }
    // A name such as package:id/tvSearch, read from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
