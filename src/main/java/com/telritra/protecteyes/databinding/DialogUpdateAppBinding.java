/*
 * Binds the dialog_update_app layout, keeping an update button, a DownloadCircleProgressView,
 * three TextViews and an AutoSplitTextView in final fields. inflate builds the tree and calls
 * bind, which finds each view by ID and throws a NullPointerException naming the first absent one.
 * Unlike the other children, ctlRootView is not looked up: bind stores the root itself in both
 * rootView and ctlRootView, so the two fields refer to one object.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.AutoSplitTextView;
import com.telritra.protecteyes.ui.view.DownloadCircleProgressView;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdate;

  /**
   * Set in bind to the same ConstraintLayout as rootView, not found by ID.
   */
  @NonNull
  public final ConstraintLayout ctlRootView;

  /**
   * The view under R.id.progressBar must be a DownloadCircleProgressView, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final DownloadCircleProgressView progressBar;

  @NonNull
  public final TextView tvContentLabel;

  @NonNull
  public final TextView tvNoUpdate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AutoSplitTextView tvUpdateContent;

  private DialogUpdateAppBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpdate,
      @NonNull ConstraintLayout ctlRootView, @NonNull DownloadCircleProgressView progressBar,
      @NonNull TextView tvContentLabel, @NonNull TextView tvNoUpdate, @NonNull TextView tvTitle,
      @NonNull AutoSplitTextView tvUpdateContent) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ctlRootView = ctlRootView;
    this.progressBar = progressBar;
    this.tvContentLabel = tvContentLabel;
    this.tvNoUpdate = tvNoUpdate;
    this.tvTitle = tvTitle;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it when requested and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      Button btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The root is cast and used directly, with no lookup or null check, so id keeps
      // R.id.btnUpdate here. A root that is not a ConstraintLayout throws ClassCastException at
      // this line instead of a missing-ID error.
      ConstraintLayout ctlRootView = (ConstraintLayout) rootView;

      // The remaining lookups run progressBar, tvContentLabel, tvNoUpdate, tvTitle,
      // tvUpdateContent, and the first null breaks out to the exception.
      id = R.id.progressBar;
      DownloadCircleProgressView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvContentLabel;
      TextView tvContentLabel = rootView.findViewById(id);
      if (tvContentLabel == null) {
        break missingId;
      }

      id = R.id.tvNoUpdate;
      TextView tvNoUpdate = rootView.findViewById(id);
      if (tvNoUpdate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateContent;
      AutoSplitTextView tvUpdateContent = rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      // ctlRootView is passed twice, filling both rootView and the public ctlRootView field.
      return new DialogUpdateAppBinding(ctlRootView, btnUpdate, ctlRootView, progressBar,
          tvContentLabel, tvNoUpdate, tvTitle, tvUpdateContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
