package com.telritra.protecteyes.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.telritra.protecteyes.databinding.LoadingProgressDialogViewBinding;

/**
 * Untitled loading dialog: a spinning ProgressWheel over an optional message. A touch outside
 * does not close it; the back key does.
 */
public class ProgressWheelDialog extends Dialog {
    private final LoadingProgressDialogViewBinding binding;

    public ProgressWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = LoadingProgressDialogViewBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Only the layout's own background shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Shows the string resId under the wheel. Can be called before or while the dialog shows.
     */
    public void setLoadingMsg(int resId) {
        binding.tvMsg.setText(resId);
        binding.tvMsg.setVisibility(View.VISIBLE);
    }
}
