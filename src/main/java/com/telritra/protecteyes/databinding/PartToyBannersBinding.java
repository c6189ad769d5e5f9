/*
 * Gives typed access to the four banner text views of part_toy_banners. inflate builds the tree
 * and hands it to bind, which finds each banner by id. bind throws a NullPointerException naming
 * the first one missing, and otherwise returns a binding with all four set.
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
 * Binding for part_toy_banners, the four clickable banners included as toyBannersView in
 * fragment_toy_exchange.
 */
public final class PartToyBannersBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, as bind casts the given root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBanner1;

  @NonNull
  public final TextView tvBanner2;

  @NonNull
  public final TextView tvBanner3;

  @NonNull
  public final TextView tvBanner4;

  /**
   * Only bind calls this, with all four banners already found.
   */
  private PartToyBannersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBanner1,
      @NonNull TextView tvBanner2, @NonNull TextView tvBanner3, @NonNull TextView tvBanner4) {
    this.rootView = rootView;
    this.tvBanner1 = tvBanner1;
    this.tvBanner2 = tvBanner2;
    this.tvBanner3 = tvBanner3;
    this.tvBanner4 = tvBanner4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartToyBannersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartToyBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; with attachToParent true, the addView below
    // attaches it, so parent must not be null.
    View root = inflater.inflate(R.layout.part_toy_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartToyBannersBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so a break carries it to the error message.
    int id;
    // The four banners are looked up in order, tvBanner1 first.
    missingId: {
      id = R.id.tvBanner1;
      TextView tvBanner1 = rootView.findViewById(id);
      if (tvBanner1 == null) {
        break missingId;
      }

      id = R.id.tvBanner2;
      TextView tvBanner2 = rootView.findViewById(id);
      if (tvBanner2 == null) {
        break missingId;
      }

      id = R.id.tvBanner3;
      TextView tvBanner3 = rootView.findViewById(id);
      if (tvBanner3 == null) {
        break missingId;
      }

      id = R.id.tvBanner4;
      TextView tvBanner4 = rootView.findViewById(id);
      if (tvBanner4 == null) {
        break missingId;
      }

      return new PartToyBannersBinding((ConstraintLayout) rootView, tvBanner1, tvBanner2, tvBanner3,
          tvBanner4);
    }
    // For a missing third banner, this gives a name like package:id/tvBanner3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
