/*
 * Wraps the inflated registration screen in an object whose public final fields hold its account,
 * auth-code and password inputs, their icons and containers, and its buttons. Either inflate
 * overload builds the tree from R.layout.activity_register and passes it to bind. bind finds every
 * child by id and gives them to the private constructor. bind either returns a fully populated
 * instance or throws, so no caller ever holds a binding with a null field.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The view bind was called on. bind casts it to ConstraintLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ConstraintLayout ctlAccount;

  @NonNull
  public final ConstraintLayout ctlAuthCode;

  @NonNull
  public final ConstraintLayout ctlPassword;

  @NonNull
  public final ConstraintLayout ctlPwdAgain;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etAuthCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdAgain;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivAuthCode;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final ImageView ivPwdAgain;

  @NonNull
  public final TextView tvGetAuthCode;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final View vLine;

  /**
   * Stores the views exactly as bind found them and checks nothing itself.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRegister, @NonNull ConstraintLayout ctlAccount,
      @NonNull ConstraintLayout ctlAuthCode, @NonNull ConstraintLayout ctlPassword,
      @NonNull ConstraintLayout ctlPwdAgain, @NonNull EditText etAccount,
      @NonNull EditText etAuthCode, @NonNull EditText etPwd, @NonNull EditText etPwdAgain,
      @NonNull ImageView ivAccount, @NonNull ImageView ivAuthCode, @NonNull ImageView ivPwd,
      @NonNull ImageView ivPwdAgain, @NonNull TextView tvGetAuthCode,
      @NonNull TextView tvLoginTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegister = btnRegister;
    this.ctlAccount = ctlAccount;
    this.ctlAuthCode = ctlAuthCode;
    this.ctlPassword = ctlPassword;
    this.ctlPwdAgain = ctlPwdAgain;
    this.etAccount = etAccount;
    this.etAuthCode = etAuthCode;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.ivAccount = ivAccount;
    this.ivAuthCode = ivAuthCode;
    this.ivPwd = ivPwd;
    this.ivPwdAgain = ivPwdAgain;
    this.tvGetAuthCode = tvGetAuthCode;
    this.tvLoginTitle = tvLoginTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so no parent layout params
   * are applied to the root.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; with true, LayoutInflater
    // would return the parent instead of the layout's own root, and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails in two ways: a missing id ends in NullPointerException, and a top element that is not a
   * ConstraintLayout ends in ClassCastException at the cast below.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnBack;
      // The local's declared type sets the cast on findViewById's generic result, so a view with
      // this id but of another class throws ClassCastException here rather than counting as
      // missing.
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.ctlAccount;
      ConstraintLayout ctlAccount = rootView.findViewById(id);
      if (ctlAccount == null) {
        break missingId;
      }

      id = R.id.ctlAuthCode;
      ConstraintLayout ctlAuthCode = rootView.findViewById(id);
      if (ctlAuthCode == null) {
        break missingId;
      }

      id = R.id.ctlPassword;
      ConstraintLayout ctlPassword = rootView.findViewById(id);
      if (ctlPassword == null) {
        break missingId;
      }

      id = R.id.ctlPwdAgain;
      ConstraintLayout ctlPwdAgain = rootView.findViewById(id);
      if (ctlPwdAgain == null) {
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

      id = R.id.ivAccount;
      ImageView ivAccount = rootView.findViewById(id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.ivAuthCode;
      ImageView ivAuthCode = rootView.findViewById(id);
      if (ivAuthCode == null) {
        break missingId;
      }

      id = R.id.ivPwd;
      ImageView ivPwd = rootView.findViewById(id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.ivPwdAgain;
      ImageView ivPwdAgain = rootView.findViewById(id);
      if (ivPwdAgain == null) {
        break missingId;
      }

      id = R.id.tvGetAuthCode;
      TextView tvGetAuthCode = rootView.findViewById(id);
      if (tvGetAuthCode == null) {
        break missingId;
      }

      id = R.id.tvLoginTitle;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. Arguments must follow the constructor's
      // order, because many parameters share a type and a swap would still compile.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnBack, btnRegister,
          ctlAccount, ctlAuthCode, ctlPassword, ctlPwdAgain, etAccount, etAuthCode, etPwd,
          etPwdAgain, ivAccount, ivAuthCode, ivPwd, ivPwdAgain, tvGetAuthCode, tvLoginTitle, vLine);
    }
    // id still holds the lookup that failed. For example, if btnBack is found but btnRegister is
    // absent, id is R.id.btnRegister, and getResourceName turns it into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
