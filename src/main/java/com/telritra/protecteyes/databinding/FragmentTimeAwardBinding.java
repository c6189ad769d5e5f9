/*
 * Gives typed access to the three text views of the fragment_time_award layout. inflate creates
 * the tree from the layout and passes its root to bind. bind looks up each text view by ID, in a
 * fixed order, and stops at the first one that is missing. On success the root and the three views
 * are stored together in one immutable holder.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class FragmentTimeAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAwardDetail;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStudyTimeMsg;

  private FragmentTimeAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAwardDetail, @NonNull TextView tvStart, @NonNull TextView tvStudyTimeMsg) {
    this.rootView = rootView;
    this.tvAwardDetail = tvAwardDetail;
    this.tvStart = tvStart;
    this.tvStudyTimeMsg = tvStudyTimeMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes the layout params, and attaching is
    // done explicitly on the next lines.
    View root = inflater.inflate(R.layout.fragment_time_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeAwardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if tvStart and tvStudyTimeMsg were both absent, only
    // tvStart would be reported.
    missingId: {
      id = R.id.tvAwardDetail;
      TextView tvAwardDetail = rootView.findViewById(id);
      if (tvAwardDetail == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStudyTimeMsg;
      TextView tvStudyTimeMsg = rootView.findViewById(id);
      if (tvStudyTimeMsg == null) {
        break missingId;
      }

      return new FragmentTimeAwardBinding((ConstraintLayout) rootView, tvAwardDetail, tvStart,
          tvStudyTimeMsg);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // shows a readable name such as one ending in id/tvStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
