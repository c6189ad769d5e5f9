// Stand-in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions (not served by any
// registry here): the settings a builder collects and its picker view applies.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;

    public int layoutRes;
    public CustomListener customListener;
    /** When set, the picker is placed inside this view instead of a dialog. */
    public ViewGroup decorView;

    public int option1;
    public int option2;
    public int option3;

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = new String[6];

    public String textContentConfirm = "OK";
    public String textContentCancel = "Cancel";
    public String textContentTitle = "";
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int textColorTitle = Color.BLACK;
    public int textSizeTitle = 18;
    /** Wheel text size in sp; 0 keeps the widget's own. */
    public int textSizeContent;
    public int textColorCenter = Color.BLACK;
    public boolean cancelable = true;
    public boolean cyclic;
    public boolean isDialog;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
