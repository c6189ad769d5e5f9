/*
 * Binds the usage-instruction screen, which has a CommonTitleView and a WebView. inflate builds
 * the tree, and bind looks up both children by id and gives them to the private constructor. A
 * failed lookup throws instead of returning a binding.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;

/**
 * Created only through bind, so titleView and webView are never null once a binding exists.
 */
public final class ActivityUseInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final WebView webView;

  private ActivityUseInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleView titleView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; addView attaches it only on request.
    View root = inflater.inflate(R.layout.activity_use_instruction, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and it must hold a CommonTitleView and a WebView under
   * these ids, or this throws.
   */
  @NonNull
  public static ActivityUseInstructionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.titleView;
      CommonTitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webView;
      // The view with this id must be a WebView or a subclass; another class throws
      // ClassCastException at this assignment.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityUseInstructionBinding((ConstraintLayout) rootView, titleView, webView);
    }
    // id is R.id.titleView or R.id.webView, whichever lookup failed first, and it is converted to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
