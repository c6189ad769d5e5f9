/*
 * Inflates the wallet details screen layout and holds typed references to its progress wheel,
 * refresh layout, list, title view and empty-message text. Callers get an instance either from
 * inflate, which builds the view tree and hands it to bind, or from bind on a view tree they
 * already have. bind resolves every child by id before constructing the object. A returned binding
 * therefore never holds a null field, and any lookup failure surfaces as one exception naming the
 * missing id.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;
import com.telritra.protecteyes.ui.view.ProgressWheel;

/**
 * Every public field is final and assigned once in the private constructor, so a binding stays
 * tied to the view tree that was passed to bind.
 */
public final class ActivityWalletDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvEmptyMsg;

  private ActivityWalletDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel progressWheel, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull CommonTitleView titleView,
      @NonNull TextView tvEmptyMsg) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.titleView = titleView;
    this.tvEmptyMsg = tvEmptyMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while the false
    // flag leaves attaching to the step below.
    View root = inflater.inflate(R.layout.activity_wallet_details, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletDetailsBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.progressWheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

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

      id = R.id.titleView;
      CommonTitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvEmptyMsg;
      TextView tvEmptyMsg = rootView.findViewById(id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise this fails
      // with ClassCastException instead of the missing-view message.
      return new ActivityWalletDetailsBinding((ConstraintLayout) rootView, progressWheel,
          refreshLayout, rvList, titleView, tvEmptyMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
