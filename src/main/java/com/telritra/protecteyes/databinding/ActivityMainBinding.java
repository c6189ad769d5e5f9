/*
 * Gives the main activity typed access to the two required views of activity_main. inflate creates
 * the tree and calls bind, which fetches each view by id. bind throws a NullPointerException
 * naming the first view it cannot find, and otherwise returns a binding whose fields are set once.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.NoScrollViewPager;

/**
 * Binding for activity_main: the page container of the three tabs and the bottom navigation bar
 * that switches them. Both views are required.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationBar bottomNavigationBar;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationBar bottomNavigationBar, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; when attachToParent is true, the root is added to
    // parent below, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Names the view being sought, so a break leaves the missing id here for the message.
    int id;
    // The pager is looked up as NoScrollViewPager, so a plain ViewPager under this id throws
    // ClassCastException instead of being reported as missing.
    missingId: {
      id = R.id.bottomNavigationBar;
      BottomNavigationBar bottomNavigationBar = rootView.findViewById(id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationBar, viewPager);
    }
    // Looks up the name of the missing id, for example package:id/viewPager, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
