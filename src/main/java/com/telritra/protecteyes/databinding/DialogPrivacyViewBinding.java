/*
 * Binds the dialog_privacy_view layout: three buttons, a nested ConstraintLayout, a ScrollView, a
 * title and a WebView, each kept in a final field after a single ID lookup. inflate creates the
 * tree and calls bind. bind checks all seven views in turn and either returns the filled binding
 * or throws a NullPointerException naming the first ID not found. getRoot returns the outer
 * ConstraintLayout.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class DialogPrivacyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllow;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnRefuse;

  /**
   * Found by its own ID, unlike rootView, which is the inflated root itself.
   */
  @NonNull
  public final ConstraintLayout ctlBtnView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webViewContent;

  private DialogPrivacyViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllow,
      @NonNull Button btnConfirm, @NonNull Button btnRefuse,
      @NonNull ConstraintLayout ctlBtnView, @NonNull ScrollView scrollView,
      @NonNull TextView tvTitle, @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnConfirm = btnConfirm;
    this.btnRefuse = btnRefuse;
    this.ctlBtnView = ctlBtnView;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view tree is built detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached even when attaching and then added manually, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Seven lookups run in the order btnAllow, btnConfirm, btnRefuse, ctlBtnView, scrollView,
    // tvTitle, webViewContent. The first null jumps out of this block, and only that ID is
    // reported even if later ones are also missing.
    missingId: {
      id = R.id.btnAllow;
      Button btnAllow = rootView.findViewById(id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      Button btnRefuse = rootView.findViewById(id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.ctlBtnView;
      ConstraintLayout ctlBtnView = rootView.findViewById(id);
      if (ctlBtnView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      WebView webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast needs the layout root to be a
      // ConstraintLayout.
      return new DialogPrivacyViewBinding((ConstraintLayout) rootView, btnAllow, btnConfirm,
          btnRefuse, ctlBtnView, scrollView, tvTitle, webViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
