/*
 * Turns the part_me_other_view layout into an object whose final fields hold a ShadowLayout root
 * and eleven views. The static inflate overloads build the view tree and pass it to bind, and bind
 * alone can also wrap a tree built elsewhere. Either way, bind finds each view by id in a fixed
 * order and stops at the first one absent. slItem is not looked up: it is the root itself, so the
 * root must be a ShadowLayout.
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
import com.telritra.protecteyes.ui.view.ShadowLayout;

public final class PartMeOtherViewBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final View AccountLine;

  @NonNull
  public final ConstraintLayout ctlAboutUs;

  @NonNull
  public final ConstraintLayout ctlAccountOut;

  @NonNull
  public final ConstraintLayout ctlLoginOut;

  @NonNull
  public final ConstraintLayout ctlPrivacy;

  /**
   * Same object as rootView, because bind assigns the cast root here.
   */
  @NonNull
  public final ShadowLayout slItem;

  @NonNull
  public final TextView tvAboutUsLabel;

  @NonNull
  public final TextView tvAccountOut;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvPrivacyLabel;

  @NonNull
  public final View vLine;

  private PartMeOtherViewBinding(@NonNull ShadowLayout rootView, @NonNull View AccountLine,
      @NonNull ConstraintLayout ctlAboutUs, @NonNull ConstraintLayout ctlAccountOut,
      @NonNull ConstraintLayout ctlLoginOut, @NonNull ConstraintLayout ctlPrivacy,
      @NonNull ShadowLayout slItem, @NonNull TextView tvAboutUsLabel,
      @NonNull TextView tvAccountOut, @NonNull TextView tvLoginOut,
      @NonNull TextView tvPrivacyLabel, @NonNull View vLine) {
    this.rootView = rootView;
    this.AccountLine = AccountLine;
    this.ctlAboutUs = ctlAboutUs;
    this.ctlAccountOut = ctlAccountOut;
    this.ctlLoginOut = ctlLoginOut;
    this.ctlPrivacy = ctlPrivacy;
    this.slItem = slItem;
    this.tvAboutUsLabel = tvAboutUsLabel;
    this.tvAccountOut = tvAccountOut;
    this.tvLoginOut = tvLoginOut;
    this.tvPrivacyLabel = tvPrivacyLabel;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartMeOtherViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout params for, so the root's
    // layout attributes from the XML are dropped; the caller must attach and size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartMeOtherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.part_me_other_view, parent, false);
    if (attachToParent) {
      // Inflating with attachToRoot false and attaching here keeps root pointing at the inflated
      // layout. With true, inflate would return parent, and bind would search the wrong view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartMeOtherViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control falls
    // to the throw below with id naming the missing view. If both ctlPrivacy and vLine are absent,
    // only ctlPrivacy is reported, since it is checked first.
    missingId: {
      id = R.id.AccountLine;
      View AccountLine = rootView.findViewById(id);
      if (AccountLine == null) {
        break missingId;
      }

      id = R.id.ctlAboutUs;
      ConstraintLayout ctlAboutUs = rootView.findViewById(id);
      if (ctlAboutUs == null) {
        break missingId;
      }

      id = R.id.ctlAccountOut;
      ConstraintLayout ctlAccountOut = rootView.findViewById(id);
      if (ctlAccountOut == null) {
        break missingId;
      }

      id = R.id.ctlLoginOut;
      ConstraintLayout ctlLoginOut = rootView.findViewById(id);
      if (ctlLoginOut == null) {
        break missingId;
      }

      id = R.id.ctlPrivacy;
      ConstraintLayout ctlPrivacy = rootView.findViewById(id);
      if (ctlPrivacy == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another type throws ClassCastException
      // here instead of the missing-view error, but only once the five lookups above have passed.
      ShadowLayout slItem = (ShadowLayout) rootView;

      id = R.id.tvAboutUsLabel;
      TextView tvAboutUsLabel = rootView.findViewById(id);
      if (tvAboutUsLabel == null) {
        break missingId;
      }

      id = R.id.tvAccountOut;
      TextView tvAccountOut = rootView.findViewById(id);
      if (tvAccountOut == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tvPrivacyLabel;
      TextView tvPrivacyLabel = rootView.findViewById(id);
      if (tvPrivacyLabel == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new PartMeOtherViewBinding((ShadowLayout) rootView, AccountLine, ctlAboutUs,
          ctlAccountOut, ctlLoginOut, ctlPrivacy, slItem, tvAboutUsLabel, tvAccountOut, tvLoginOut,
          tvPrivacyLabel, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
