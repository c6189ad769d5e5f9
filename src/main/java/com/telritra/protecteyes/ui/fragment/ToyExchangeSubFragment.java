package com.telritra.protecteyes.ui.fragment;

import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telritra.protecteyes.databinding.FragmentToyExchangeSubBinding;
import com.telritra.protecteyes.http.resp.CSGoodsListResp;
import com.telritra.protecteyes.ui.adapter.ToyExchangeItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the toy exchange page. No API serves a toy list, so the tab starts empty.
 */
public class ToyExchangeSubFragment extends BaseFragment<FragmentToyExchangeSubBinding> {
    private final List<CSGoodsListResp.Data> mGoodsList = new ArrayList<>();

    @Override
    public void init() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.rvList.setAdapter(new ToyExchangeItemAdapter(mContext, mGoodsList));
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }
}
