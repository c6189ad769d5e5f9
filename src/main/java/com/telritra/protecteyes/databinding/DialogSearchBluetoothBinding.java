/*
 * Binds the dialog_search_bluetooth layout, giving typed access to its cancel button, a
 * ProgressWheel and a message TextView. inflate creates the views and bind finds each by ID once.
 * bind returns a binding only when all three exist, and otherwise throws a NullPointerException
 * with the missing ID's resource name.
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
import com.telritra.protecteyes.ui.view.ProgressWheel;

public final class DialogSearchBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Held as the ProgressWheel type; the view under this ID must be that class or bind throws
   * ClassCastException on lookup.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvMsg;

  private DialogSearchBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull ProgressWheel progressWheel, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.progressWheel = progressWheel;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Adding happens separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBluetoothBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is btnCancel, progressWheel, tvMsg; the first null breaks to the error path below.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      return new DialogSearchBluetoothBinding((ConstraintLayout) rootView, btnCancel,
          progressWheel, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
