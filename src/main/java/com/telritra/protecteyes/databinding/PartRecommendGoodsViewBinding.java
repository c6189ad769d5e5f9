/*
 * Gives typed access to the four text views of part_recommend_goods_view. inflate builds the tree
 * and passes it to bind, and bind also serves a tree that already exists. It finds each view by id
 * and throws a NullPointerException naming the first one absent. Otherwise it returns a binding
 * whose fields all refer to views under the given root.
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

/**
 * Binding for part_recommend_goods_view, included as part1 in fragment_award: the three coin
 * buttons and the text with a top drawable telling whether the phone may be used tomorrow.
 */
public final class PartRecommendGoodsViewBinding implements ViewBinding {
  /**
   * The cast in bind requires the given root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChangeCoins;

  @NonNull
  public final TextView tvOtherCoins;

  @NonNull
  public final TextView tvReadCoins;

  @NonNull
  public final TextView tvUserImg;

  /**
   * Private: only bind creates an instance, after all four lookups succeed.
   */
  private PartRecommendGoodsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChangeCoins, @NonNull TextView tvOtherCoins,
      @NonNull TextView tvReadCoins, @NonNull TextView tvUserImg) {
    this.rootView = rootView;
    this.tvChangeCoins = tvChangeCoins;
    this.tvOtherCoins = tvOtherCoins;
    this.tvReadCoins = tvReadCoins;
    this.tvUserImg = tvUserImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartRecommendGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartRecommendGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; if attachToParent is true, addView does it below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.part_recommend_goods_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartRecommendGoodsViewBinding bind(@NonNull View rootView) {
    // The last id tried; after a break it is the one reported.
    int id;
    // Called with the include's root, whose id is part1 rather than the one in this layout.
    missingId: {
      id = R.id.tvChangeCoins;
      TextView tvChangeCoins = rootView.findViewById(id);
      if (tvChangeCoins == null) {
        break missingId;
      }

      id = R.id.tvOtherCoins;
      TextView tvOtherCoins = rootView.findViewById(id);
      if (tvOtherCoins == null) {
        break missingId;
      }

      id = R.id.tvReadCoins;
      TextView tvReadCoins = rootView.findViewById(id);
      if (tvReadCoins == null) {
        break missingId;
      }

      id = R.id.tvUserImg;
      TextView tvUserImg = rootView.findViewById(id);
      if (tvUserImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PartRecommendGoodsViewBinding((ConstraintLayout) rootView, tvChangeCoins,
          tvOtherCoins, tvReadCoins, tvUserImg);
    }
    // Gives a name like package:id/tvReadCoins for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
