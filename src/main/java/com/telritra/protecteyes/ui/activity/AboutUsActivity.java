/*
 * Shows a fixed screen whose title bar carries the about-us title and whose back arrow finishes
 * the activity, set up once in onCreate; handler messages are ignored.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityAboutUsBinding;

public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void initView() {
        binding.titleView.setTitle(R.string.title_about_us);
        binding.titleView.setBackListener(this::finish);
    }

}
