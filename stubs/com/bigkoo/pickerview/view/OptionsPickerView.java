// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served by any
// registry here): up to three option wheels (WheelView, a NumberPicker) in the caller's layout.
// Placed inside the decor view when one was given, otherwise shown in a dialog with a confirm
// button. Wheel turns are reported to the select-change listener, the confirm to the select one.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final View content;
    private final WheelView[] wheels = new WheelView[3];
    private boolean itemsSet;
    private Dialog dialog;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, options.decorView, false);
        } else {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < wheels.length; i++) {
                row.addView(new WheelView(context), new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            content = row;
        }
        // The first three WheelViews of the layout, in layout order, are the option wheels.
        List<WheelView> found = new ArrayList<>();
        collectWheels(content, found);
        for (int i = 0; i < wheels.length && i < found.size(); i++) {
            WheelView wheel = found.get(i);
            wheel.setTextStyle(options.textColorCenter, options.textSizeContent);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged());
            wheels[i] = wheel;
        }
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
    }

    /**
     * Fills the wheels with the lists' texts; a null list hides its wheel. The first call selects
     * the positions given to setSelectOptions, later calls keep the selection (moved inside a
     * shorter list, which is then reported as a change).
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        int[] before = selection();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        int[] first = {options.option1, options.option2, options.option3};
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            if (lists[i] == null) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            wheel.setVisibility(View.VISIBLE);
            wheel.setItems(lists[i]);
            if (!itemsSet) {
                wheel.setCurrentItem(Math.max(0, Math.min(first[i], lists[i].size() - 1)));
            }
            wheel.setWrapSelectorWheel(options.cyclic);
        }
        boolean wasSet = itemsSet;
        itemsSet = true;
        if (wasSet && !Arrays.equals(before, selection())) {
            notifyChanged();
        }
    }

    /**
     * Without a decor view this stub shows its own dialog that has only a confirm button, with no
     * cancel button or title. Android-PickerView instead attaches the picker, with its
     * cancel/title/confirm bar, to the activity's decor view unless it is set up as a dialog.
     */
    public void show(boolean withDialogAnim) {
        if (options.decorView != null) {
            if (content.getParent() == null) {
                options.decorView.addView(content);
            }
            content.setVisibility(View.VISIBLE);
            return;
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(content);
        TextView confirm = new TextView(context);
        confirm.setText(options.textContentConfirm);
        confirm.setTextColor(options.textColorConfirm);
        confirm.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(v -> {
            int[] sel = selection();
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(sel[0], sel[1], sel[2], v);
            }
            dialog.dismiss();
        });
        root.addView(confirm);
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        return d;
    }

    private int[] selection() {
        int[] sel = new int[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null && wheels[i].getVisibility() == View.VISIBLE) {
                sel[i] = wheels[i].getCurrentItem();
            }
        }
        return sel;
    }

    private void notifyChanged() {
        if (options.optionsSelectChangeListener != null) {
            int[] sel = selection();
            options.optionsSelectChangeListener.onOptionsSelectChanged(sel[0], sel[1], sel[2]);
        }
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }
}
