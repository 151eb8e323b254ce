/*
 * Combines pull-to-refresh and paging behind one OnRefreshHandler. setAdapter installs a
 * LinearLayoutManager and a scroll listener that calls loadMore once the Adapter's extra last row
 * comes into view. mLoadingMore then blocks further calls until the caller reports back through
 * loadComplete or loadError, which set the Adapter's loadState and redraw that row. In the error
 * state, a tap on the row retries through retryLoadMore. Nothing in this class turns the spinner
 * off, and canLoadMore refuses while isRefreshing is true, so paging waits until the caller calls
 * setRefreshing(false).
 */
package com.syririx.cph.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.cph.R;

/**
 * 下拉刷新 + 上拉加载更多: 下拉调用 refresh(), 列表滚到底部的"加载中"行时调用 loadMore(),
 * 加载结果用 loadComplete / loadError 告诉本控件。
 */
public class SuperRefreshLayout extends SwipeRefreshLayout {
    /**
     * getItemViewType returns 0 for data rows, so unless a subclass overrides it,
     * onCreateItemHolder receives 0.
     */
    public static final int VIEW_TYPE_LOAD_MORE = 0x7ff0;

    private OnRefreshHandler mHandler;
    private Adapter mAdapter;
    /**
     * 正在加载更多, 等 loadComplete / loadError
     */
    private boolean mLoadingMore;

    public SuperRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SuperRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorPrimary);
        // Only the swipe gesture reaches this listener. With no handler set, the spinner starts
        // and nothing loads.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mHandler != null) {
                    mHandler.refresh();
                }
            }
        });
    }

    public void setAdapter(RecyclerView recyclerView, Adapter adapter) {
        mAdapter = adapter;
        // This back reference is how the load-more row's click reaches retryLoadMore.
        adapter.mRefreshLayout = this;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 布局变化后也会以 (0,0) 回调, 所以数据不满一屏时也能触发
                if (canLoadMore() && layoutManager.findLastVisibleItemPosition() == mAdapter.getCount()) {
                    // The flag is set before posting, so later onScrolled callbacks in the same
                    // scroll fail canLoadMore and do not post again.
                    mLoadingMore = true;
                    // 不在滚动/布局过程中回调, 调用方可以立即 notify
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // mHandler is read when the Runnable runs, not when it is posted.
                            mHandler.loadMore();
                        }
                    });
                }
            }
        });
    }

    public void setOnRefreshHandler(OnRefreshHandler handler) {
        mHandler = handler;
    }

    /**
     * 显示刷新圈并刷新
     */
    public void autoRefresh() {
        // setRefreshing(true) does not call the OnRefreshListener, so the handler is called
        // directly here.
        setRefreshing(true);
        if (mHandler != null) {
            mHandler.refresh();
        }
    }

    /**
     * 一次加载(刷新或加载更多)成功
     *
     * @param hasMore 是否还有下一页
     */
    public void loadComplete(boolean hasMore) {
        mLoadingMore = false;
        if (mAdapter != null) {
            // hasMore false puts the row in the no-more state. canLoadMore rejects that state, so
            // scrolling stops paging until a later loadComplete(true), for example after a
            // refresh.
            mAdapter.setLoadState(hasMore ? Adapter.STATE_LOADING : Adapter.STATE_NO_MORE);
        }
    }

    /**
     * 加载更多失败, 底部行显示"点击重试"
     */
    public void loadError() {
        mLoadingMore = false;
        if (mAdapter != null) {
            // The error state also fails canLoadMore, so after a failure only a tap on the row
            // loads again.
            mAdapter.setLoadState(Adapter.STATE_ERROR);
        }
    }

    private boolean canLoadMore() {
        // mAdapter is read without a null check; this is only called from the scroll listener that
        // setAdapter registers after setting it.
        return mHandler != null && !mLoadingMore && !isRefreshing()
                && mAdapter.hasLoadMoreRow() && mAdapter.loadState == Adapter.STATE_LOADING;
    }

    private void retryLoadMore() {
        if (mHandler == null || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        // The row is switched back to the spinner before the handler is asked for the page.
        mAdapter.setLoadState(Adapter.STATE_LOADING);
        mHandler.loadMore();
    }

    public interface OnRefreshHandler {
        void refresh();

        void loadMore();
    }

    /**
     * 数据行由子类提供(getCount/onCreateItemHolder/onBindItemHolder, position 即数据下标),
     * 开关打开且有数据时在最后加一行"加载更多"。
     */
    public static abstract class Adapter extends StickyRecyclerView.StickyAdapter<RecyclerView.ViewHolder> {
        /**
         * STATE_LOADING covers both a request in flight and "more pages may exist"; canLoadMore
         * accepts only this state.
         */
        static final int STATE_LOADING = 0;
        static final int STATE_NO_MORE = 1;
        static final int STATE_ERROR = 2;

        private boolean loadMoreSwitch = true;
        private int loadState = STATE_LOADING;
        private SuperRefreshLayout mRefreshLayout;

        public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

        public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

        public abstract int getCount();

        /**
         * 是否分页加载(显示底部的加载更多行), 默认打开
         */
        public void setLoadMoreSwitch(boolean on) {
            loadMoreSwitch = on;
            // A full refresh is needed because turning the switch changes the item count by one.
            notifyDataSetChanged();
        }

        boolean hasLoadMoreRow() {
            // An empty list has no load-more row, so the first page has to come from refresh
            // rather than from scrolling.
            return loadMoreSwitch && getCount() > 0;
        }

        void setLoadState(int state) {
            loadState = state;
            if (hasLoadMoreRow()) {
                // When the row exists it is at index getCount(); without it there is nothing to
                // redraw.
                notifyItemChanged(getCount());
            }
        }

        @Override
        public int getItemCount() {
            // Example: getCount() 20 with the row present gives 21 items.
            return hasLoadMoreRow() ? getCount() + 1 : getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return (hasLoadMoreRow() && position == getCount()) ? VIEW_TYPE_LOAD_MORE : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != VIEW_TYPE_LOAD_MORE) {
                return onCreateItemHolder(parent, viewType);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadState == STATE_ERROR && mRefreshLayout != null) {
                        mRefreshLayout.retryLoadMore();
                    }
                }
            });
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != VIEW_TYPE_LOAD_MORE) {
                // Data positions are passed on unchanged because the extra row is always last.
                onBindItemHolder(holder, position);
                return;
            }
            holder.itemView.findViewById(R.id.progress_load_more)
                    .setVisibility(loadState == STATE_LOADING ? View.VISIBLE : View.GONE);
            TextView text = (TextView) holder.itemView.findViewById(R.id.text_load_more);
            if (loadState == STATE_LOADING) {
                text.setText(R.string.load_more_loading);
            } else if (loadState == STATE_NO_MORE) {
                text.setText(R.string.load_more_no_more);
            } else {
                text.setText(R.string.load_more_error);
            }
        }
    }
}
