/*
 * Builds a pager of four tabs. Each tab is a ChildrenStreetSubFragment that differs only by its
 * integer "type" argument, and the pager is linked to the tab strip.
 */
package com.telritra.protecteyes.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.FragmentChildrenStreetBinding;

public class ChildrenStreetFragment extends BaseFragment<FragmentChildrenStreetBinding> {
    @Override
    public void init() {

        // Tabs are shown in the order types 3, 1, 0, 2, so a tab's position is not its type value.
        Bundle allGoodsArgs = new Bundle();
        allGoodsArgs.putInt("type", 0);
        Bundle cleverBearArgs = new Bundle();
        cleverBearArgs.putInt("type", 1);
        Bundle choicenessArgs = new Bundle();
        choicenessArgs.putInt("type", 3);
        Bundle dailyOptimizationArgs = new Bundle();
        dailyOptimizationArgs.putInt("type", 2);
        // Using the child fragment manager nests the pages inside this fragment's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getActivity())
                        .add(R.string.tab_children_street_choiceness, ChildrenStreetSubFragment.class, choicenessArgs)
                        .add(R.string.tab_children_clever_bear, ChildrenStreetSubFragment.class, cleverBearArgs)
                        .add(R.string.tab_children_street_all_goods, ChildrenStreetSubFragment.class, allGoodsArgs)
                        .add(R.string.tab_children_street_daily_optimization, ChildrenStreetSubFragment.class, dailyOptimizationArgs)
                        .create());

        binding.viewPager.setAdapter(adapter);
        binding.smartTabLayout.setViewPager(binding.viewPager);
    }

    /**
     * Nothing in this class sends messages, so the handler has no work.
     */
    @Override
    protected void onHandleMessage(Message msg) {

    }
}
