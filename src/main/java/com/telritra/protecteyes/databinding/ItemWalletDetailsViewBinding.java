/*
 * Binds the item_wallet_details_view layout. inflate builds the tree and hands the root to bind.
 * bind resolves the four required children by ID, in the order they are checked, and returns a
 * binding that holds them along with the root. A missing child ends bind with a
 * NullPointerException naming its ID, so a caller gets either a complete binding or none at all.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class ItemWalletDetailsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvBabyName;

  @NonNull
  public final TextView tvRewardDetails;

  @NonNull
  public final TextView tvTime;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * checked for null.
   */
  private ItemWalletDetailsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvBabyName,
      @NonNull TextView tvRewardDetails, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.tvBabyName = tvBabyName;
    this.tvRewardDetails = tvRewardDetails;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet_details_view, parent, false);
    // The root is inflated detached and attached afterwards, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletDetailsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The root is not cast until construction, so a root that is not a ConstraintLayout passes
      // every lookup and only then fails with ClassCastException.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tvBabyName;
      TextView tvBabyName = rootView.findViewById(id);
      if (tvBabyName == null) {
        break missingId;
      }

      id = R.id.tvRewardDetails;
      TextView tvRewardDetails = rootView.findViewById(id);
      if (tvRewardDetails == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemWalletDetailsViewBinding((ConstraintLayout) rootView, relativeLayout,
          tvBabyName, tvRewardDetails, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
