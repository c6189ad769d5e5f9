package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

/**
 * Binding for fragment_other_award. It exposes only the root: OtherAWardFragment inflates the
 * layout itself and finds its tvFollow_001 to tvFollow_100 icons by name.
 */
public final class FragmentOtherAwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentOtherAwardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_other_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherAwardBinding bind(@NonNull View rootView) {
    // No child views are looked up. A null root is rejected, and the cast throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentOtherAwardBinding((LinearLayout) rootView);
  }
}
