// Stand-in for Android-PickerView's wheel widget com.contrarywind.view.WheelView (not served by any
// registry here): a framework NumberPicker that shows a list of items, usable from layout XML.
package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

public class WheelView extends android.widget.NumberPicker {
    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Chosen by turning the wheel only, never by typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items' text; the selection stays where it was, moved inside the new range. */
    public void setItems(List<?> items) {
        int current = getValue();
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(texts.length - 1, 0));
        setDisplayedValues(texts.length > 0 ? texts : new String[]{""});
        setValue(Math.min(current, getMaxValue()));
    }

    public int getCurrentItem() {
        return getValue() - getMinValue();
    }

    public void setCurrentItem(int index) {
        setValue(getMinValue() + index);
    }

    /** Text colour and size (sp, 0 keeps the default); the framework allows this from Android 10. */
    public void setTextStyle(int color, int sizeSp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
            if (sizeSp > 0) {
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                        getResources().getDisplayMetrics()));
            }
        }
    }
}
