package com.telritra.protecteyes.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.telritra.protecteyes.databinding.ToastBinding;
import com.telritra.protecteyes.global.ProtectEyesApplication;

/**
 * App-wide toasts in the toast layout, shown with the application context. Callable from any
 * thread: calls off the main thread are posted to the main looper. A new toast replaces the one
 * still on screen.
 */
public class ToastUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showToastShort(int resId) {
        show(ProtectEyesApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * A null or empty text shows nothing; server messages passed here may be missing.
     */
    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int resId) {
        show(ProtectEyesApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMainThread(text, duration);
        } else {
            MAIN_HANDLER.post(() -> showOnMainThread(text, duration));
        }
    }

    private static void showOnMainThread(String text, int duration) {
        Context context = ProtectEyesApplication.getContext();
        if (sToast != null) {
            sToast.cancel();
        }
        ToastBinding binding = ToastBinding.inflate(LayoutInflater.from(context));
        binding.tvToast.setText(text);
        Toast toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setDuration(duration);
        toast.show();
        sToast = toast;
    }
}
