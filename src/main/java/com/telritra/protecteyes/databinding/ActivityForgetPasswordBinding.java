/*
 * Gives an activity typed access to the seven required views of activity_forget_password. inflate
 * builds the view tree and passes it to bind, which finds each child by id. bind stops at the
 * first missing one with a NullPointerException that names it, and otherwise builds the binding.
 * Every field is final and set once in the private constructor.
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
 * Binding for activity_forget_password, a near-twin of activity_register: phone, auth code, new
 * password twice, the get-code link, and the find-password and back buttons.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * The top view of the layout; the cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnFindPwd;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etAuthCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdAgain;

  @NonNull
  public final TextView tvGetAuthCode;

  /**
   * Only bind calls this, after each argument has been found, so none of the fields is null.
   */
  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnFindPwd, @NonNull EditText etAccount, @NonNull EditText etAuthCode,
      @NonNull EditText etPwd, @NonNull EditText etPwdAgain, @NonNull TextView tvGetAuthCode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFindPwd = btnFindPwd;
    this.etAccount = etAccount;
    this.etAuthCode = etAuthCode;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.tvGetAuthCode = tvGetAuthCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout parameters from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching, so attaching happens only through addView when
    // the caller asks for it; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labelled block to the error message.
    int id;
    // Lookups run in field order; the first absent id is the one reported.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFindPwd;
      Button btnFindPwd = rootView.findViewById(id);
      if (btnFindPwd == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etAuthCode;
      EditText etAuthCode = rootView.findViewById(id);
      if (etAuthCode == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etPwdAgain;
      EditText etPwdAgain = rootView.findViewById(id);
      if (etPwdAgain == null) {
        break missingId;
      }

      id = R.id.tvGetAuthCode;
      TextView tvGetAuthCode = rootView.findViewById(id);
      if (tvGetAuthCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnBack, btnFindPwd,
          etAccount, etAuthCode, etPwd, etPwdAgain, tvGetAuthCode);
    }
    // getResourceName yields a string like package:id/etPwdAgain, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
