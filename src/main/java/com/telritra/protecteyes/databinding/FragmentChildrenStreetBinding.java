/*
 * Binds the fragment_children_street layout, whose ConstraintLayout root holds a top container, a
 * SmartTabLayout and a ViewPager. Both inflate overloads create the tree and pass it to bind. bind
 * finds the three children by id and either returns them together or throws, naming the first one
 * that is absent.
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

public final class FragmentChildrenStreetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTopView;

  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentChildrenStreetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTopView, @NonNull SmartTabLayout smartTabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ctlTopView = ctlTopView;
    this.smartTabLayout = smartTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildrenStreetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildrenStreetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. attachToParent true with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_children_street, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildrenStreetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ctlTopView, smartTabLayout, viewPager. If the last two were both
    // missing, the error would name smartTabLayout only.
    missingId: {
      id = R.id.ctlTopView;
      ConstraintLayout ctlTopView = rootView.findViewById(id);
      if (ctlTopView == null) {
        break missingId;
      }

      id = R.id.smartTabLayout;
      SmartTabLayout smartTabLayout = rootView.findViewById(id);
      if (smartTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a ConstraintLayout, even
      // after every child was found.
      return new FragmentChildrenStreetBinding((ConstraintLayout) rootView, ctlTopView,
          smartTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
