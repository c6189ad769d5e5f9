/*
 * Turns the part_login_out_view layout into an object holding its root and three child views found
 * by id. Both inflate overloads end in bind, which resolves each view once so callers read fields
 * instead of searching the tree again. The root must be a ConstraintLayout, since bind casts it
 * and also stores it as ctlRoot.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class PartLoginOutViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout ctlRoot;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvLoginTips;

  private PartLoginOutViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull ConstraintLayout ctlRoot, @NonNull ImageView ivAvatar,
      @NonNull TextView tvLoginTips) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ctlRoot = ctlRoot;
    this.ivAvatar = ivAvatar;
    this.tvLoginTips = tvLoginTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartLoginOutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartLoginOutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is attached below only on request, and a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.part_login_out_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartLoginOutViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      ConstraintLayout ctlRoot = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      return new PartLoginOutViewBinding((ConstraintLayout) rootView, btnLogin, ctlRoot, ivAvatar,
          tvLoginTips);
    }
    // id still holds the lookup that broke out of the block, so for a missing tvLoginTips the
    // message ends in its resource name, in the form package:id/tvLoginTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
