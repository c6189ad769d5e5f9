/*
 * Shows one type of goods as a list that grows page by page, ten items per request. Every load
 * goes through the handler. MSG_LOAD_DATA carries a page number to getGoodsList, whose response
 * changes mGoodsList, the same list the adapter renders, and then posts MSG_SHOW_DATA to redraw.
 * Pull-to-refresh, the search button and observer notifications under id 2 restart at page 1,
 * while load-more asks for the page after pageIndex. The observer is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.telritra.protecteyes.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.FragmentSubChildrenStreetBinding;
import com.telritra.protecteyes.global.ObserverHelper;
import com.telritra.protecteyes.http.Requester;
import com.telritra.protecteyes.http.core.HttpHandler;
import com.telritra.protecteyes.http.resp.GoodsListResp;
import com.telritra.protecteyes.ui.adapter.ChildrenStreetItemAdapter;
import com.telritra.protecteyes.ui.listenner.ObserverModeListener;
import com.telritra.protecteyes.ui.view.ToastUtil;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChildrenStreetSubFragment extends BaseFragment<FragmentSubChildrenStreetBinding> implements ObserverModeListener {
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_SHOW_DATA = 2;


    /**
     * Read from the "type" argument and sent to the server as good_type.
     */
    private int type;
    /**
     * Changed only by the search button and kept across refreshes and load-more, so paging stays
     * within the last search.
     */
    private String keyword = "";
    /**
     * The last page that returned items; it stays 0 until one does, so the first load-more asks
     * for page 1.
     */
    private int pageIndex;
    /**
     * The adapter holds this same instance, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<GoodsListResp.GoodsData.GoodsInfo> mGoodsList = new ArrayList<>();

    private ChildrenStreetItemAdapter mAdapter;

    /**
     * Stores the type under the same "type" key that onCreate reads.
     */
    public static ChildrenStreetSubFragment newInstance(int type) {
        ChildrenStreetSubFragment fragment = new ChildrenStreetSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                // The page number arrives boxed as an Integer through sendMessage(int, Object).
                getGoodsList((Integer) msg.obj);
                break;

            case MSG_SHOW_DATA:
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Registering in onCreate keeps the fragment subscribed while its view is destroyed and
        // rebuilt.
        ObserverHelper.getInstance().registerObserver(2, this);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(linearLayoutManager);
        mAdapter = new ChildrenStreetItemAdapter(mContext, mGoodsList);
        binding.rvList.setAdapter(mAdapter);

        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        // For example, with pageIndex 3 this asks for page 4.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> sendMessage(MSG_LOAD_DATA, pageIndex + 1));

        binding.viewSearch.tvSearch.setOnClickListener(v -> {
            // Blank search text shows a hint and leaves keyword unchanged.
            if (TextUtils.isEmpty(binding.viewSearch.etSearch.getText())) {
                ToastUtil.showToastShort(R.string.children_search_tips);
                return;
            }
            AppUtil.hideKeyBoard(mActivity);
            keyword = binding.viewSearch.etSearch.getText().toString();
            refreshData();
        });


    }

    private void refreshData() {
        AppUtil.hideKeyBoard(mActivity);
        // Re-enables load-more, which a short page may have switched off.
        binding.refreshLayout.setNoMoreData(false);
        sendMessage(MSG_LOAD_DATA, 1);
    }

    @Override
    public void init() {
        initView();
        sendMessage(MSG_LOAD_DATA, 1);


    }

    @Override
    public void onDestroy() {
        ObserverHelper.getInstance().unRegisterObserver(2, this);
        super.onDestroy();
    }

    private void getGoodsList(int curPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "GetGoods");
        params.put("user_ID", UserUtil.getUid());
        // Sends 0 when no baby is selected.
        params.put("baby_ID", UserUtil.getSelectedBabyInfo() == null ? 0 : UserUtil.getSelectedBabyInfo().baby_ID);
        params.put("good_type", type);
        params.put("keyword", keyword);
        // The page size of 10 matches the less-than-10 check that ends load-more.
        params.put("page_count", 10);
        params.put("cur_page", curPage);

        Requester.getVMRequester().getGoodsList(params).enqueue(new HttpHandler<GoodsListResp>() {
            @Override
            public void onSuccess(Call<GoodsListResp> call, GoodsListResp data) {
                super.onSuccess(call, data);
                List<GoodsListResp.GoodsData.GoodsInfo> goodsInfoList = data.data.goods;
                // Page 1 replaces the list; any other page is appended to it.
                if (curPage == 1) {
                    mGoodsList.clear();
                }
                mGoodsList.addAll(goodsInfoList);
                // An empty page leaves pageIndex alone, so the next load-more asks for the same
                // page number again.
                if (goodsInfoList.isEmpty()) {
                    Log.i(TAG, "get empty data");
                } else {
                    pageIndex = curPage;
                }
                // The redraw goes through the handler, so it is skipped once the fragment is
                // destroyed.
                sendMessage(MSG_SHOW_DATA);
                // For example, 7 items ends paging, while exactly 10 allows one more request that
                // may come back empty.
                if (goodsInfoList.size() < 10) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFinish(boolean success, Call<GoodsListResp> call, Response<GoodsListResp> response) {
                super.onFinish(success, call, response);
                // Ends whichever indicator started the request: refresh for page 1, load-more for
                // any other page. Load-more also asks for page 1 while no page has loaded yet, so
                // page 1 ends both.
                if (curPage == 1) {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void toUpdate(Bundle data) {
        refreshData();
    }
}
