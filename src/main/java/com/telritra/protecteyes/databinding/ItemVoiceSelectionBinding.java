/*
 * Binds the item_voice_selection layout. inflate creates the tree from that layout and passes its
 * root to bind. bind resolves the required children by ID and stores them, with the root, in a
 * binding that never changes afterwards. ctlRootView is the root cast to ConstraintLayout rather
 * than a separate child, so it and getRoot return the same view.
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

public final class ItemVoiceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlRootView;

  @NonNull
  public final ImageView ivSelectFlag;

  @NonNull
  public final TextView tvVoiceName;

  @NonNull
  public final View vLine;

  private ItemVoiceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRootView, @NonNull ImageView ivSelectFlag,
      @NonNull TextView tvVoiceName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ctlRootView = ctlRootView;
    this.ivSelectFlag = ivSelectFlag;
    this.tvVoiceName = tvVoiceName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout params, and the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      ConstraintLayout ctlRootView = (ConstraintLayout) rootView;

      id = R.id.ivSelectFlag;
      // findViewById is generic, so a view with this ID but of another class throws
      // ClassCastException here instead of returning null.
      ImageView ivSelectFlag = rootView.findViewById(id);
      if (ivSelectFlag == null) {
        break missingId;
      }

      id = R.id.tvVoiceName;
      TextView tvVoiceName = rootView.findViewById(id);
      if (tvVoiceName == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is typed as plain View, so any widget carrying this ID passes the check.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemVoiceSelectionBinding((ConstraintLayout) rootView, ctlRootView, ivSelectFlag,
          tvVoiceName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
