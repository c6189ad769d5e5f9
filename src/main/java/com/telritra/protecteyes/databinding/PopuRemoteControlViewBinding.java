/*
 * Gives typed access to the three option views of popu_remote_control_view. inflate creates the
 * tree and calls bind, which looks each option up by id. bind throws a NullPointerException naming
 * the first one missing, and otherwise returns a binding that holds them with the root.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

/**
 * Binding for popu_remote_control_view, the drop-down of appliance types (air conditioner, smart
 * TV, TV) shown in a PopupWindow under the control-type button.
 */
public final class PopuRemoteControlViewBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAirControl;

  @NonNull
  public final TextView tvSmartTelevision;

  @NonNull
  public final TextView tvTelevision;

  /**
   * Private: instances come only from bind, once all three options are found.
   */
  private PopuRemoteControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAirControl, @NonNull TextView tvSmartTelevision,
      @NonNull TextView tvTelevision) {
    this.rootView = rootView;
    this.tvAirControl = tvAirControl;
    this.tvSmartTelevision = tvSmartTelevision;
    this.tvTelevision = tvTelevision;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuRemoteControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuRemoteControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; with attachToParent true, the addView below does it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.popu_remote_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuRemoteControlViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing id in it.
    int id;
    // The option texts are read back by the caller, so each must be a TextView.
    missingId: {
      id = R.id.tvAirControl;
      TextView tvAirControl = rootView.findViewById(id);
      if (tvAirControl == null) {
        break missingId;
      }

      id = R.id.tvSmartTelevision;
      TextView tvSmartTelevision = rootView.findViewById(id);
      if (tvSmartTelevision == null) {
        break missingId;
      }

      id = R.id.tvTelevision;
      TextView tvTelevision = rootView.findViewById(id);
      if (tvTelevision == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PopuRemoteControlViewBinding((LinearLayout) rootView, tvAirControl,
          tvSmartTelevision, tvTelevision);
    }
    // Yields a name such as package:id/tvTelevision for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
