/*
 * Lists the brands for the control type passed in the intent, with an extra "all" entry at the
 * top, and filters them live as the user types. The adapter's filter runs on each text change and
 * again on the keyboard search key. Cancel clears the query and refills the list from a copy taken
 * at setup.
 */
package com.telritra.protecteyes.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telritra.protecteyes.R;
import com.telritra.protecteyes.databinding.ActivityBrandSearchBinding;
import com.telritra.protecteyes.db.BrandHelper;
import com.telritra.protecteyes.db.table.TableBrandList;
import com.telritra.protecteyes.ui.adapter.BrandItemAdapter;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.ScreenRotateUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandSearchActivity extends BaseActivity<ActivityBrandSearchBinding> {
    public static final int REQ_BRAND_CODE = 10;
    public static final String INTENT_BRAND = "brand";
    public static final String INTENT_CONTROL_TYPE = "control_type";

    private int controlType;

    private BrandItemAdapter mBrandItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the intent to carry extras; when the control_type key is missing the value is
        // 0.
        this.controlType = getIntent().getExtras().getInt(INTENT_CONTROL_TYPE, 0);
        initView();
    }

    public void initView() {
        ScreenRotateUtil.checkRotateScreen(this);
        binding.titleView.setTitle(R.string.select_brand);
        binding.titleView.setBackListener(() -> finish());

        // This list object goes to the adapter, and the cancel handler below empties and refills
        // this same object before notifying.
        List<TableBrandList> brandList = BrandHelper.getInstance(). getBrandListByType(controlType);
        brandList.add(0, new TableBrandList(getResources().getString(R.string.all_search)));
        // A copy taken after the "all" entry is added and before any filtering, used to restore
        // the full list on cancel.
        List<TableBrandList> pickList = new ArrayList<>(brandList);
        mBrandItemAdapter = new BrandItemAdapter(this, brandList, null);

        binding.rvBrandList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.rvBrandList.setAdapter(mBrandItemAdapter);
        //输入框
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every keystroke; clearing the box filters with an empty string.
                if (mBrandItemAdapter != null)
                    mBrandItemAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //点击软键盘搜索键之后
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; any other action is left to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideKeyBoard(this);
                mBrandItemAdapter.getFilter().filter(binding.etSearch.getText().toString());
                return true;
            }
            return false;
        });
        //点击输取消
        binding.tvCancel.setOnClickListener(v->{
            AppUtil.hideKeyBoard(this);
            // setText("") also fires onTextChanged, so the filter runs with an empty query before
            // the list is restored.
            binding.etSearch.setText("");
            brandList.clear();
            brandList.addAll(pickList);
            mBrandItemAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }
}
