/*
 * Binds the fragment_award layout, a ConstraintLayout root with a top container, an avatar image,
 * several text views and two included sections, each wrapped in its own nested binding. inflate
 * creates the view tree and hands it to bind. bind resolves the children in a fixed order and
 * builds the nested bindings for part1 and part2 as it reaches them. It either returns a fully
 * populated instance or throws, naming the first child it could not find.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class FragmentAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTopView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView ivChange;

  /**
   * Nested binding for the section included under id part1. Views inside that section are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final PartRecommendGoodsViewBinding part1;

  @NonNull
  public final PartAwardDetailsViewBinding part2;

  @NonNull
  public final TextView tvCoinQuantity;

  @NonNull
  public final TextView tvCoinsPageShow;

  @NonNull
  public final TextView tvName;

  private FragmentAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTopView, @NonNull ImageView ivAvatar, @NonNull TextView ivChange,
      @NonNull PartRecommendGoodsViewBinding part1, @NonNull PartAwardDetailsViewBinding part2,
      @NonNull TextView tvCoinQuantity, @NonNull TextView tvCoinsPageShow,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ctlTopView = ctlTopView;
    this.ivAvatar = ivAvatar;
    this.ivChange = ivChange;
    this.part1 = part1;
    this.part2 = part2;
    this.tvCoinQuantity = tvCoinQuantity;
    this.tvCoinsPageShow = tvCoinsPageShow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAwardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ctlTopView;
      ConstraintLayout ctlTopView = rootView.findViewById(id);
      if (ctlTopView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivChange;
      TextView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      // An included section is found as a plain View and then passed to the nested bind. If that
      // call throws, the exception leaves this method at once, and part2 and the later ids are
      // never looked up.
      id = R.id.part1;
      View part1 = rootView.findViewById(id);
      if (part1 == null) {
        break missingId;
      }
      PartRecommendGoodsViewBinding binding_part1 = PartRecommendGoodsViewBinding.bind(part1);

      id = R.id.part2;
      View part2 = rootView.findViewById(id);
      if (part2 == null) {
        break missingId;
      }
      PartAwardDetailsViewBinding binding_part2 = PartAwardDetailsViewBinding.bind(part2);

      id = R.id.tvCoinQuantity;
      TextView tvCoinQuantity = rootView.findViewById(id);
      if (tvCoinQuantity == null) {
        break missingId;
      }

      id = R.id.tvCoinsPageShow;
      TextView tvCoinsPageShow = rootView.findViewById(id);
      if (tvCoinsPageShow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The two nested bindings are passed in the same order they were resolved. The cast fails
      // with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAwardBinding((ConstraintLayout) rootView, ctlTopView, ivAvatar, ivChange,
          binding_part1, binding_part2, tvCoinQuantity, tvCoinsPageShow, tvName);
    }
    // This is reached only through a break, with id still holding the first missing child. For
    // example, a tree lacking tvCoinQuantity yields a message ending in that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
