/*
 * Turns the part_protecteyes_setting_view layout into an object that exposes a ConstraintLayout
 * root and 28 views as final fields. Both inflate overloads inflate the layout and delegate to
 * bind, and bind can also wrap a tree inflated elsewhere. bind resolves each id in turn and gives
 * up at the first one absent, naming it in a NullPointerException, so a returned binding never
 * holds a null field.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.ui.view.ShadowLayout;

public final class PartProtecteyesSettingViewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is the view that
   * gets added to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final ConstraintLayout ctlAutoConnect;

  @NonNull
  public final ConstraintLayout ctlBtStatus;

  @NonNull
  public final ConstraintLayout ctlDist;

  @NonNull
  public final ConstraintLayout ctlSearchBt;

  @NonNull
  public final ConstraintLayout ctlSensitivity;

  @NonNull
  public final ConstraintLayout ctlUseInstruction;

  @NonNull
  public final ConstraintLayout ctlVoiceSetting;

  @NonNull
  public final ConstraintLayout ctlWarn;

  @NonNull
  public final ConstraintLayout ctlWarnRateSetting;

  /**
   * Unlike in PartMeOtherViewBinding, slItem here is a separate view found by id, not the root.
   */
  @NonNull
  public final ShadowLayout slItem;

  @NonNull
  public final TextView tvAutoConnectLabel;

  @NonNull
  public final TextView tvBtStatusLabel;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvDist;

  @NonNull
  public final TextView tvDistLabel;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSearchLabel;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final TextView tvSensitivityLabel;

  @NonNull
  public final TextView tvUseInstruction;

  @NonNull
  public final TextView tvUseInstructionLabel;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView tvVoiceSettingLabel;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final TextView tvWarnLabel;

  @NonNull
  public final TextView tvWarnRate;

  @NonNull
  public final TextView tvWarnRateSettingLabel;

  /**
   * Private so that instances come only from bind, which makes sure every argument was found
   * before any field is set.
   */
  private PartProtecteyesSettingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSwitch, @NonNull ConstraintLayout ctlAutoConnect,
      @NonNull ConstraintLayout ctlBtStatus, @NonNull ConstraintLayout ctlDist,
      @NonNull ConstraintLayout ctlSearchBt, @NonNull ConstraintLayout ctlSensitivity,
      @NonNull ConstraintLayout ctlUseInstruction, @NonNull ConstraintLayout ctlVoiceSetting,
      @NonNull ConstraintLayout ctlWarn, @NonNull ConstraintLayout ctlWarnRateSetting,
      @NonNull ShadowLayout slItem, @NonNull TextView tvAutoConnectLabel,
      @NonNull TextView tvBtStatusLabel, @NonNull TextView tvDeviceStatus, @NonNull TextView tvDist,
      @NonNull TextView tvDistLabel, @NonNull TextView tvLabel, @NonNull TextView tvSearchLabel,
      @NonNull TextView tvSensitivity, @NonNull TextView tvSensitivityLabel,
      @NonNull TextView tvUseInstruction, @NonNull TextView tvUseInstructionLabel,
      @NonNull TextView tvVoice, @NonNull TextView tvVoiceSettingLabel, @NonNull TextView tvWarn,
      @NonNull TextView tvWarnLabel, @NonNull TextView tvWarnRate,
      @NonNull TextView tvWarnRateSettingLabel) {
    // Fields are final and set once here, so a binding keeps reflecting the tree it was built
    // from. Re-inflating the layout needs a new binding.
    this.rootView = rootView;
    this.cbSwitch = cbSwitch;
    this.ctlAutoConnect = ctlAutoConnect;
    this.ctlBtStatus = ctlBtStatus;
    this.ctlDist = ctlDist;
    this.ctlSearchBt = ctlSearchBt;
    this.ctlSensitivity = ctlSensitivity;
    this.ctlUseInstruction = ctlUseInstruction;
    this.ctlVoiceSetting = ctlVoiceSetting;
    this.ctlWarn = ctlWarn;
    this.ctlWarnRateSetting = ctlWarnRateSetting;
    this.slItem = slItem;
    this.tvAutoConnectLabel = tvAutoConnectLabel;
    this.tvBtStatusLabel = tvBtStatusLabel;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvDist = tvDist;
    this.tvDistLabel = tvDistLabel;
    this.tvLabel = tvLabel;
    this.tvSearchLabel = tvSearchLabel;
    this.tvSensitivity = tvSensitivity;
    this.tvSensitivityLabel = tvSensitivityLabel;
    this.tvUseInstruction = tvUseInstruction;
    this.tvUseInstructionLabel = tvUseInstructionLabel;
    this.tvVoice = tvVoice;
    this.tvVoiceSettingLabel = tvVoiceSettingLabel;
    this.tvWarn = tvWarn;
    this.tvWarnLabel = tvWarnLabel;
    this.tvWarnRate = tvWarnRate;
    this.tvWarnRateSettingLabel = tvWarnRateSettingLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call. The binding holds references to it and to every child
    // field for as long as the binding is reachable.
    return rootView;
  }

  @NonNull
  public static PartProtecteyesSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent produces a detached tree with no parent-based layout params, so
    // the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartProtecteyesSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent; bind relies
    // on receiving that view.
    View root = inflater.inflate(R.layout.part_protecteyes_setting_view, parent, false);
    // This needs a non-null parent. The one-argument overload always passes false, so it never
    // reaches addView with a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root whether or not it was attached, so the returned
    // binding points at the same views either way.
    return bind(root);
  }

  @NonNull
  public static PartProtecteyesSettingViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The labeled block acts as a single failure exit: each null check breaks out past the return,
    // and id keeps the value of the lookup that failed. For example, if only tvVoice is missing,
    // every earlier lookup succeeds, id equals R.id.tvVoice, and the views after it are never
    // searched.
    missingId: {
      // Ids are checked in alphabetical order of field name, from cbSwitch to
      // tvWarnRateSettingLabel. That order decides which missing view gets reported when several
      // are absent.
      id = R.id.cbSwitch;
      CheckBox cbSwitch = rootView.findViewById(id);
      if (cbSwitch == null) {
        break missingId;
      }

      // Each lookup searches the tree from rootView again, so bind should run once per tree and
      // its binding should be kept, not rebuilt for each use.
      id = R.id.ctlAutoConnect;
      ConstraintLayout ctlAutoConnect = rootView.findViewById(id);
      if (ctlAutoConnect == null) {
        break missingId;
      }

      id = R.id.ctlBtStatus;
      ConstraintLayout ctlBtStatus = rootView.findViewById(id);
      if (ctlBtStatus == null) {
        break missingId;
      }

      id = R.id.ctlDist;
      ConstraintLayout ctlDist = rootView.findViewById(id);
      if (ctlDist == null) {
        break missingId;
      }

      id = R.id.ctlSearchBt;
      ConstraintLayout ctlSearchBt = rootView.findViewById(id);
      if (ctlSearchBt == null) {
        break missingId;
      }

      id = R.id.ctlSensitivity;
      ConstraintLayout ctlSensitivity = rootView.findViewById(id);
      if (ctlSensitivity == null) {
        break missingId;
      }

      id = R.id.ctlUseInstruction;
      ConstraintLayout ctlUseInstruction = rootView.findViewById(id);
      if (ctlUseInstruction == null) {
        break missingId;
      }

      id = R.id.ctlVoiceSetting;
      ConstraintLayout ctlVoiceSetting = rootView.findViewById(id);
      if (ctlVoiceSetting == null) {
        break missingId;
      }

      id = R.id.ctlWarn;
      ConstraintLayout ctlWarn = rootView.findViewById(id);
      if (ctlWarn == null) {
        break missingId;
      }

      id = R.id.ctlWarnRateSetting;
      ConstraintLayout ctlWarnRateSetting = rootView.findViewById(id);
      if (ctlWarnRateSetting == null) {
        break missingId;
      }

      id = R.id.slItem;
      // The assignment casts to ShadowLayout, so a view with this id of another type throws
      // ClassCastException rather than the missing-view error.
      ShadowLayout slItem = rootView.findViewById(id);
      if (slItem == null) {
        break missingId;
      }

      id = R.id.tvAutoConnectLabel;
      TextView tvAutoConnectLabel = rootView.findViewById(id);
      if (tvAutoConnectLabel == null) {
        break missingId;
      }

      id = R.id.tvBtStatusLabel;
      TextView tvBtStatusLabel = rootView.findViewById(id);
      if (tvBtStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatus;
      TextView tvDeviceStatus = rootView.findViewById(id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tvDist;
      TextView tvDist = rootView.findViewById(id);
      if (tvDist == null) {
        break missingId;
      }

      id = R.id.tvDistLabel;
      TextView tvDistLabel = rootView.findViewById(id);
      if (tvDistLabel == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSearchLabel;
      TextView tvSearchLabel = rootView.findViewById(id);
      if (tvSearchLabel == null) {
        break missingId;
      }

      id = R.id.tvSensitivity;
      TextView tvSensitivity = rootView.findViewById(id);
      if (tvSensitivity == null) {
        break missingId;
      }

      id = R.id.tvSensitivityLabel;
      TextView tvSensitivityLabel = rootView.findViewById(id);
      if (tvSensitivityLabel == null) {
        break missingId;
      }

      id = R.id.tvUseInstruction;
      TextView tvUseInstruction = rootView.findViewById(id);
      if (tvUseInstruction == null) {
        break missingId;
      }

      id = R.id.tvUseInstructionLabel;
      TextView tvUseInstructionLabel = rootView.findViewById(id);
      if (tvUseInstructionLabel == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      TextView tvVoice = rootView.findViewById(id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tvVoiceSettingLabel;
      TextView tvVoiceSettingLabel = rootView.findViewById(id);
      if (tvVoiceSettingLabel == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = rootView.findViewById(id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.tvWarnLabel;
      TextView tvWarnLabel = rootView.findViewById(id);
      if (tvWarnLabel == null) {
        break missingId;
      }

      id = R.id.tvWarnRate;
      TextView tvWarnRate = rootView.findViewById(id);
      if (tvWarnRate == null) {
        break missingId;
      }

      id = R.id.tvWarnRateSettingLabel;
      TextView tvWarnRateSettingLabel = rootView.findViewById(id);
      if (tvWarnRateSettingLabel == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root of the wrong type surfaces
      // as ClassCastException rather than as a missing-view error.
      return new PartProtecteyesSettingViewBinding((ConstraintLayout) rootView, cbSwitch, ctlAutoConnect,
          ctlBtStatus, ctlDist, ctlSearchBt, ctlSensitivity, ctlUseInstruction, ctlVoiceSetting,
          ctlWarn, ctlWarnRateSetting, slItem, tvAutoConnectLabel, tvBtStatusLabel, tvDeviceStatus,
          tvDist, tvDistLabel, tvLabel, tvSearchLabel, tvSensitivity, tvSensitivityLabel,
          tvUseInstruction, tvUseInstructionLabel, tvVoice, tvVoiceSettingLabel, tvWarn, tvWarnLabel,
          tvWarnRate, tvWarnRateSettingLabel);
    }
    // getResourceName yields package:type/entry, so a missing tvWarnRate is reported as Missing
    // required view with ID: followed by a name ending in id/tvWarnRate.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that want to handle an
    // incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
