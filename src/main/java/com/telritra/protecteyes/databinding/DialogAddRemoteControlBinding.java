/*
 * Inflates the add-remote-control dialog layout and keeps typed references to its two buttons,
 * name input and message text. inflate builds the tree and then calls bind. bind checks btnLeft,
 * btnRight, etRemoteName and tvMsg in that order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

/**
 * 新增遥控器弹窗
 */
public final class DialogAddRemoteControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  /**
   * The only EditText among the bound views; the others are buttons and a text label.
   */
  @NonNull
  public final EditText etRemoteName;

  @NonNull
  public final TextView tvMsg;

  private DialogAddRemoteControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull EditText etRemoteName,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.etRemoteName = etRemoteName;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, cast to ConstraintLayout, not a copy.
    return rootView;
  }

  @NonNull
  public static DialogAddRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the flag false the call returns the inflated root itself rather than parent, which is
    // why bind below receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_add_remote_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddRemoteControlBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnLeft;
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.etRemoteName;
      EditText etRemoteName = rootView.findViewById(id);
      if (etRemoteName == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root cast assumes a
      // ConstraintLayout at the top of the layout.
      return new DialogAddRemoteControlBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          etRemoteName, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
