/*
 * Inflates the add-controller tips dialog layout and holds its title, content text and three
 * buttons (left, middle, right). inflate creates the view tree and delegates to bind, and bind can
 * also be called on its own with an existing tree. Lookups run in field order, so when both
 * btnLeft and tvTitle are absent the exception names btnLeft.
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

/**
 * 增加控制器提示弹窗
 */
public final class DialogAddControllerTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnMiddle;

  @NonNull
  public final Button btnRight;

  /**
   * Typed as AutoSplitTextView rather than TextView, so the element with this id must be that
   * class, or the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final AutoSplitTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogAddControllerTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeft, @NonNull Button btnMiddle, @NonNull Button btnRight,
      @NonNull AutoSplitTextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnMiddle = btnMiddle;
    this.btnRight = btnRight;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddControllerTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddControllerTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_controller_tips, parent, false);
    // parent must be non-null here; the view is added only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddControllerTipsBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnLeft;
      Button btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnMiddle;
      Button btnMiddle = rootView.findViewById(id);
      if (btnMiddle == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoSplitTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAddControllerTipsBinding((ConstraintLayout) rootView, btnLeft, btnMiddle,
          btnRight, tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
