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

        // Tab order and type values differ. In tab order, the types are 3, 1, 0, 2. Each
        // sub-fragment reads "type" from its arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 3);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getActivity())
                        .add(R.string.tab_children_street_choiceness, ChildrenStreetSubFragment.class, bundle2)
                        .add(R.string.tab_children_clever_bear, ChildrenStreetSubFragment.class, bundle1)
                        .add(R.string.tab_children_street_all_goods, ChildrenStreetSubFragment.class, bundle)
                        .add(R.string.tab_children_street_daily_optimization, ChildrenStreetSubFragment.class, bundle3)
                        .create());

        // The pager gets its adapter before the tab layout is attached, so the tabs can be built
        // from the adapter.
        binding.viewPager.setAdapter(adapter);
        binding.smartTabLayout.setViewPager(binding.viewPager);
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }
}
