// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (not served by any
// registry here): gets the inflated custom layout so the caller can wire its own controls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
