/*
 * Gives the login activity typed access to the views of activity_login. Either inflate creates the
 * view tree and calls bind, and bind can also be used on a tree inflated elsewhere. It looks up
 * each view by id in field order, and the first null result ends the search with a
 * NullPointerException naming that id. On success every field refers to a view inside rootView.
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
 * Binding for activity_login: the account and password inputs, the login and register buttons, and
 * the skip, WeChat-login and find-password links. All seven are required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvFindPwd;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvWxLogin;

  /**
   * Reached only through bind, so callers never get a binding with a missing view.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnRegister, @NonNull EditText etAccount, @NonNull EditText etPwd,
      @NonNull TextView tvFindPwd, @NonNull TextView tvSkip, @NonNull TextView tvWxLogin) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.tvFindPwd = tvFindPwd;
    this.tvSkip = tvSkip;
    this.tvWxLogin = tvWxLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is created without container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the root is attached
    // by the addView call below; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Assigned before every findViewById, so the failure path knows which view was missing.
    int id;
    // Each failed lookup leaves its id in id and breaks to the throw below.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.tvFindPwd;
      TextView tvFindPwd = rootView.findViewById(id);
      if (tvFindPwd == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvWxLogin;
      TextView tvWxLogin = rootView.findViewById(id);
      if (tvWxLogin == null) {
        break missingId;
      }

      // All seven lookups returned views; the cast fails with ClassCastException if rootView is
      // not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, btnRegister, etAccount,
          etPwd, tvFindPwd, tvSkip, tvWxLogin);
    }
    // The resource name of the missing id, for example package:id/tvWxLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
