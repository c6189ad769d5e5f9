/*
 * Builds the toy exchange screen: five tabs in a ViewPager linked to a SmartTabLayout, and four
 * banner views that only show a "wait" toast when tapped. Each tab is a ToyExchangeSubFragment
 * that differs only in its title string.
 */
package com.telritra.protecteyes.ui.fragment;

import android.os.Message;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.FragmentToyExchangeBinding;
import com.telritra.protecteyes.ui.view.ToastUtil;

public class ToyExchangeFragment extends BaseFragment<FragmentToyExchangeBinding> {

    @Override
    public void init() {
        // The child fragment manager ties the pages to this fragment. No arguments are passed, so
        // the five pages are built alike apart from their titles.
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(),
                FragmentPagerItems.with(getActivity())
                        .add(R.string.toy_tab_model, ToyExchangeSubFragment.class)
                        .add(R.string.toy_tab_scooter, ToyExchangeSubFragment.class)
                        .add(R.string.toy_tab_early_education, ToyExchangeSubFragment.class)
                        .add(R.string.toy_tab_buzzle, ToyExchangeSubFragment.class)
                        .add(R.string.toy_tab_more, ToyExchangeSubFragment.class)
                        .create()
        );

        binding.viewPager.setAdapter(pagerAdapter);
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter has to be set on
        // the pager first.
        binding.smartTabLayout.setViewPager(binding.viewPager);
        binding.smartTabLayout.setOnTabClickListener(index -> {

        });
        // Every banner gives the same short toast and opens nothing.
        binding.toyBannersView.tvBanner1.setOnClickListener(v -> {ToastUtil.showToastShort(R.string.toast_wait);});
        binding.toyBannersView.tvBanner2.setOnClickListener(v -> {ToastUtil.showToastShort(R.string.toast_wait);});
        binding.toyBannersView.tvBanner3.setOnClickListener(v -> {ToastUtil.showToastShort(R.string.toast_wait);});
        binding.toyBannersView.tvBanner4.setOnClickListener(v -> {ToastUtil.showToastShort(R.string.toast_wait);});
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }


}
