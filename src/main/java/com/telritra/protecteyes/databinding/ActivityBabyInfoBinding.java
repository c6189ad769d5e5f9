/*
 * Binds the baby info layout: three EditTexts, two RadioButtons and their RadioGroup, the
 * CommonTitleView and five TextViews under a ConstraintLayout root. inflate creates the view tree
 * and hands its root to bind. Only bind constructs the binding, and only when all twelve views
 * resolve; otherwise it throws a NullPointerException carrying the missing view's resource name.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.CommonTitleView;

public final class ActivityBabyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final EditText etRestTime;

  @NonNull
  public final EditText etStudyTime;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final CommonTitleView titleView;

  @NonNull
  public final TextView tvBabyNameLabel;

  @NonNull
  public final TextView tvBirthDayLabel;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvRestLabel;

  @NonNull
  public final TextView tvStudyLabel;

  /**
   * Stores the already resolved views; reached only from bind, never with a null argument.
   */
  private ActivityBabyInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNickName,
      @NonNull EditText etRestTime, @NonNull EditText etStudyTime, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull RadioGroup rgSex, @NonNull CommonTitleView titleView,
      @NonNull TextView tvBabyNameLabel, @NonNull TextView tvBirthDayLabel,
      @NonNull TextView tvBirthday, @NonNull TextView tvRestLabel, @NonNull TextView tvStudyLabel) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.etRestTime = etRestTime;
    this.etStudyTime = etStudyTime;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgSex = rgSex;
    this.titleView = titleView;
    this.tvBabyNameLabel = tvBabyNameLabel;
    this.tvBirthDayLabel = tvBirthDayLabel;
    this.tvBirthday = tvBirthday;
    this.tvRestLabel = tvRestLabel;
    this.tvStudyLabel = tvStudyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivityBabyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the view itself, so the returned View is always this
    // layout's root, which bind needs to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_baby_info, parent, false);
    // Attaching requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup sets id and breaks out of this block; the success path returns inside
    // it, so reaching the code after the block always means a view was missing.
    missingId: {
      EditText etNickName = rootView.findViewById(R.id.etNickName);
      if (etNickName == null) {
        id = R.id.etNickName;
        break missingId;
      }
      EditText etRestTime = rootView.findViewById(R.id.etRestTime);
      if (etRestTime == null) {
        id = R.id.etRestTime;
        break missingId;
      }
      EditText etStudyTime = rootView.findViewById(R.id.etStudyTime);
      if (etStudyTime == null) {
        id = R.id.etStudyTime;
        break missingId;
      }
      // Each radio button is resolved by its own id anywhere under the root; bind does not check
      // that they sit inside rgSex.
      RadioButton rbFemale = rootView.findViewById(R.id.rbFemale);
      if (rbFemale == null) {
        id = R.id.rbFemale;
        break missingId;
      }
      RadioButton rbMale = rootView.findViewById(R.id.rbMale);
      if (rbMale == null) {
        id = R.id.rbMale;
        break missingId;
      }
      // Checked after both buttons, so a layout missing both rbMale and rgSex reports rbMale.
      RadioGroup rgSex = rootView.findViewById(R.id.rgSex);
      if (rgSex == null) {
        id = R.id.rgSex;
        break missingId;
      }
      CommonTitleView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        id = R.id.titleView;
        break missingId;
      }
      TextView tvBabyNameLabel = rootView.findViewById(R.id.tvBabyNameLabel);
      if (tvBabyNameLabel == null) {
        id = R.id.tvBabyNameLabel;
        break missingId;
      }
      TextView tvBirthDayLabel = rootView.findViewById(R.id.tvBirthDayLabel);
      if (tvBirthDayLabel == null) {
        id = R.id.tvBirthDayLabel;
        break missingId;
      }
      TextView tvBirthday = rootView.findViewById(R.id.tvBirthday);
      if (tvBirthday == null) {
        id = R.id.tvBirthday;
        break missingId;
      }
      TextView tvRestLabel = rootView.findViewById(R.id.tvRestLabel);
      if (tvRestLabel == null) {
        id = R.id.tvRestLabel;
        break missingId;
      }
      TextView tvStudyLabel = rootView.findViewById(R.id.tvStudyLabel);
      if (tvStudyLabel == null) {
        id = R.id.tvStudyLabel;
        break missingId;
      }
      // Arguments must follow the constructor's parameter order, since several share a type and a
      // swap would still compile: etRestTime and etStudyTime are both EditText.
      return new ActivityBabyInfoBinding((ConstraintLayout) rootView, etNickName, etRestTime,
          etStudyTime, rbFemale, rbMale, rgSex, titleView, tvBabyNameLabel, tvBirthDayLabel,
          tvBirthday, tvRestLabel, tvStudyLabel);
    }
    // Converts the integer id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see the same exception type for any missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
