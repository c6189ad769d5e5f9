/*
 * Binds the toast layout to typed view fields. The inflate overloads load the layout and pass its
 * root to bind. bind looks up the three required children by ID and casts the root to
 * LinearLayout. It stops at the first child it cannot find and throws a NullPointerException
 * naming that ID.
 */
package com.telritra.protecteyes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telritra.protecteyes.R;

public final class ToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llToast;

    @NonNull
    public final RelativeLayout rlToastPositionFixer;

    @NonNull
    public final TextView tvToast;

    private ToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llToast,
                         @NonNull RelativeLayout rlToastPositionFixer, @NonNull TextView tvToast) {
        this.rootView = rootView;
        this.llToast = llToast;
        this.rlToastPositionFixer = rlToastPositionFixer;
        this.tvToast = tvToast;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Inflating with attachToRoot false always returns the layout's own root rather than the
        // parent, so bind searches the right view. Attaching is then done by hand.
        View root = inflater.inflate(R.layout.toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup. Breaking out of this block therefore
        // leaves id holding the ID of the view that was missing.
        missingId: {
            id = R.id.llToast;
            LinearLayout llToast = rootView.findViewById(id);
            if (llToast == null) {
                break missingId;
            }

            id = R.id.rlToastPositionFixer;
            RelativeLayout rlToastPositionFixer = rootView.findViewById(id);
            if (rlToastPositionFixer == null) {
                break missingId;
            }

            id = R.id.tvToast;
            TextView tvToast = rootView.findViewById(id);
            if (tvToast == null) {
                break missingId;
            }

            // The root is cast without a check, so the layout's root must be a LinearLayout.
            return new ToastBinding((LinearLayout) rootView, llToast, rlToastPositionFixer, tvToast);
        }
        // getResourceName turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
