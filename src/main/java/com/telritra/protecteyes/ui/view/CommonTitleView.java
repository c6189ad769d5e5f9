package com.telritra.protecteyes.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.telritra.protecteyes.databinding.PartCommonTitleBinding;

/**
 * Title bar built from part_common_title: a back button on the left, the title in the middle, and
 * on the right an icon or a text button plus a small red pointer that blinks when a remote code
 * is sent. The layout decides which of the right-side views start visible.
 */
public class CommonTitleView extends FrameLayout {

    /**
     * Click callback without the clicked view, so activities can pass this::finish and the like.
     */
    public interface OnTitleClickListener {
        void onClick();
    }

    private final PartCommonTitleBinding binding;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PartCommonTitleBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(int resId) {
        binding.tvTitle.setText(resId);
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * The whole left area, not only the arrow, takes the click. A null listener clears it.
     */
    public void setBackListener(OnTitleClickListener listener) {
        binding.llBack.setOnClickListener(listener == null ? null : v -> listener.onClick());
    }

    /**
     * Clicks on the right area, whichever of the icon or the text is showing.
     */
    public void setRightOnclick(OnTitleClickListener listener) {
        binding.llRight.setOnClickListener(listener == null ? null : v -> listener.onClick());
    }

    public void setIvRightVisible(int visibility) {
        binding.ivRight.setVisibility(visibility);
    }

    public void setTvRightVisible(int visibility) {
        binding.tvRight.setVisibility(visibility);
    }

    public void setRedPointerVisible(int visibility) {
        binding.ivRedPointer.setVisibility(visibility);
    }

    /**
     * One quick blink of the red pointer. It has no visible effect while the pointer is hidden.
     */
    public void startRedPointerAnim() {
        Animation blink = new AlphaAnimation(1.0f, 0.1f);
        blink.setDuration(150);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(1);
        binding.ivRedPointer.startAnimation(blink);
    }
}
