// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout; not
// served by any registry here). Pull-down refresh is androidx SwipeRefreshLayout's; load-more is
// called when the RecyclerView inside is scrolled down to its end, and the footer label is laid
// over the bottom edge while loading or when no more data is left.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private ClassicsFooter footer;
    private RecyclerView list;
    private boolean loading;
    private boolean noMoreData;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1) && loadMoreListener != null
                    && !loading && !noMoreData && !isRefreshing()) {
                loading = true;
                loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
            updateFooter();
        }
    };

    public SmartRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, which adds the header as a view shown while the list is pulled down,
     * this stub only copies the header's text colour to SwipeRefreshLayout's spinner, and the
     * header view itself is never displayed.
     */
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        setColorSchemeColors(header.getCurrentTextColor());
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(View.GONE);
        addView(footer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
        return this;
    }

    // Named in full: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    public RefreshLayout setOnRefreshListener(
            com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateFooter();
        return this;
    }

    private void updateFooter() {
        if (footer == null) {
            return;
        }
        if (loading) {
            footer.setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
            footer.setVisibility(View.VISIBLE);
        } else if (noMoreData && list != null && !list.canScrollVertically(1)) {
            footer.setText(ClassicsFooter.REFRESH_FOOTER_NOTHING);
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        list = findList(this);
        if (list != null) {
            list.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (list != null) {
            list.removeOnScrollListener(scrollListener);
            list = null;
        }
        super.onDetachedFromWindow();
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // SwipeRefreshLayout sizes and places only its list and spinner; the footer is added here.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footer != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footer != null) {
            int bottomEdge = getMeasuredHeight() - getPaddingBottom();
            footer.layout(getPaddingLeft(), bottomEdge - footer.getMeasuredHeight(),
                    getMeasuredWidth() - getPaddingRight(), bottomEdge);
        }
    }
}
