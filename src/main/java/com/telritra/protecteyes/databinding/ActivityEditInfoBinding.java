/*
 * Gives an activity typed access to the nine required views of activity_edit_info. Both inflate
 * methods build the view tree and pass it to bind. bind looks up each child by id in field order
 * and throws on the first one that is absent. Otherwise it hands them all to the private
 * constructor, so the object holds only these references, each set once, and getRoot returns the
 * top view.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;

/**
 * Binding for activity_edit_info: the title bar and the user-info inputs. tvPassword, etPassword
 * and vLine form the password row, which callers hide for WeChat accounts.
 */
public final class ActivityEditInfoBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAliPayAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final EditText etTbName;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ActivityEditInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etAliPayAccount, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull EditText etRealName, @NonNull EditText etTbName, @NonNull CommonTitleView titleView,
      @NonNull TextView tvPassword, @NonNull View vLine) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etAliPayAccount = etAliPayAccount;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etRealName = etRealName;
    this.etTbName = etTbName;
    this.titleView = titleView;
    this.tvPassword = tvPassword;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it, while false leaves the
    // attaching to the addView below.
    View root = inflater.inflate(R.layout.activity_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.etAddress;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etAliPayAccount;
      EditText etAliPayAccount = rootView.findViewById(id);
      if (etAliPayAccount == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etRealName;
      EditText etRealName = rootView.findViewById(id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.etTbName;
      EditText etTbName = rootView.findViewById(id);
      if (etTbName == null) {
        break missingId;
      }

      id = R.id.titleView;
      CommonTitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new ActivityEditInfoBinding((ConstraintLayout) rootView, etAddress, etAliPayAccount,
          etPassword, etPhone, etRealName, etTbName, titleView, tvPassword, vLine);
    }
    // Converts the numeric id into its resource name, for example package:id/etPhone, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
