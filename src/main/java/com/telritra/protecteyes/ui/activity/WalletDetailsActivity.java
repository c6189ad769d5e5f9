/*
 * Lists the user's wallet transaction details ten per page, with pull-to-refresh and load-more.
 * Every load goes through the handler: MSG_LOAD_DATA carries a page number to getDetails, whose
 * callback merges the rows into mDetailsDataList, which the adapter shares, then posts
 * MSG_SHOW_DATA to toggle the empty message and redraw the list. pageIndex keeps the last page
 * that returned rows, so load-more asks for the page after it.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityWalletDetailsBinding;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.WalletDetailsResp;
import com.telritra.protecteyes.ui.adapter.WalletDetailsItemAdapter;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 钱包明细界面
 */
public class WalletDetailsActivity extends BaseActivity<ActivityWalletDetailsBinding> {
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_SHOW_DATA = 2;

    /**
     * The adapter holds this same list instance, so it must be changed in place, not reassigned,
     * for notifyDataSetChanged to show the rows.
     */
    public List<WalletDetailsResp.DetailsData> mDetailsDataList = new ArrayList<>();
    private WalletDetailsItemAdapter mAdapter;

    /**
     * Starts at 0 and moves forward only when a page returns rows, so after an empty page the next
     * load-more asks for that same page again.
     */
    private int pageIndex;      //当前页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initView();
        binding.titleView.setTitle(R.string.wallet_details);
        binding.titleView.setBackListener(() -> {
            finish();
        });
        binding.progressWheel.setVisibility(View.VISIBLE);
        // The page number travels as message.obj, which onHandleMessage casts to Integer, so it
        // must be passed as an int or Integer.
        sendMessage(MSG_LOAD_DATA, 1);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        mAdapter = new WalletDetailsItemAdapter(mContext, mDetailsDataList);
        binding.rvList.setAdapter(mAdapter);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pulling down reloads from page 1; load-more below asks for pageIndex + 1.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        //上拉加载
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> sendMessage(MSG_LOAD_DATA, pageIndex + 1));
    }

    @Override
    protected void onHandleMessage(Message message) {
        switch (message.what) {
            case MSG_LOAD_DATA:
                getDetails((Integer) message.obj);
                break;
            case MSG_SHOW_DATA:
                // When the list is empty the whole refresh layout is hidden, so pull-to-refresh
                // cannot be reached until the screen is reopened.
                if (mDetailsDataList.isEmpty()) {
                    binding.tvEmptyMsg.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                } else {
                    binding.tvEmptyMsg.setVisibility(View.GONE);
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                }
                //更新钱包明细界面
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 获取明细
     */
    private void getDetails(int index) {
        Map<String, Object> body = new HashMap<>();
        body.put("action", "GetCoinDetail");
        body.put("user_ID", UserUtil.getUid());
        body.put("token", UserUtil.getToken());
        // The page size of 10 is also the threshold in onSuccess that ends loading; change both
        // together.
        body.put("page_count", 10);
        body.put("cur_page", index);
        Requester.getVMRequester().getWalletDetails(body).enqueue(new HttpHandler<WalletDetailsResp>() {

            @Override
            public void onSuccess(Call<WalletDetailsResp> call, WalletDetailsResp response) {
                super.onSuccess(call, response);
                List<WalletDetailsResp.DetailsData> dataList = response.data;
                // Page 1 replaces the list and later pages append to it. For example, after pages
                // 1 and 2 with 10 rows each, pageIndex is 2 and the list holds 20 rows; a refresh
                // clears it and reloads page 1.
                if (index == 1) {
                    mDetailsDataList.clear();
                }
                mDetailsDataList.addAll(dataList);
                if (dataList.isEmpty()) {
                    Log.i(TAG, "get empty data");
                } else {
                    pageIndex = index;
                }
                sendMessage(MSG_SHOW_DATA);
                // A short page, such as 7 rows, turns off load-more until refreshData clears the
                // no-more-data state.
                if (dataList.size() < 10) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFinish(boolean success, Call<WalletDetailsResp> call, Response<WalletDetailsResp> response) {
                super.onFinish(success, call, response);
                binding.progressWheel.setVisibility(View.GONE);
                if (index == 1) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }

        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Clears the no-more-data state left by a short page, so load-more works again after the
        // list is reloaded.
        binding.refreshLayout.setNoMoreData(false);
        sendMessage(MSG_LOAD_DATA, 1);
    }
}
