/*
 * Lists the user's finished parking records a page at a time. initView wires a SuperRefreshLayout
 * whose refresh and loadMore callbacks both call loadRecords, which fetches page currentPage from
 * the API and feeds RecordAdapter. RecordAdapter keeps the record list, lends it to
 * ParkingRecordsAdapter to create and bind rows and date titles, and adds a click that opens the
 * record's detail by id. currentPage is the shared state: refresh resets it to 1, and a successful
 * page advances it only when the server reports a next page.
 */
package com.syririx.cph.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syririx.cph.R;
import com.syririx.cph.adapter.ParkingRecordsAdapter;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.api.ListData;
import com.syririx.cph.bean.ParkingRecord;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.view.EmptyView;
import com.syririx.cph.view.StickyDivider;
import com.syririx.cph.view.StickyRecyclerView;
import com.syririx.cph.view.SuperRefreshLayout;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车记录(已离场): 按离场日期分组, 下拉刷新, 滚到底加载下一页, 点击进入离场详情
 */
public class ParkedListFragment extends BaseFragment {
    // 下一次请求的页码, 刷新时回到1
    private int currentPage = 1;
    /**
     * Page size sent with every request.
     */
    private int maxNumPerPage = 10;

    @BindView(R.id.list_parking_records)
    StickyRecyclerView parkingRecordRecycler;
    @BindView(R.id.refresh_layout)
    SuperRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private Unbinder unbinder;
    private RecordAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_list, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        mAdapter = new RecordAdapter();
        refreshLayout.setAdapter(parkingRecordRecycler, mAdapter);
        parkingRecordRecycler.addItemDecoration(new StickyDivider(mActivity, mAdapter));
        refreshLayout.setOnRefreshHandler(new SuperRefreshLayout.OnRefreshHandler() {
            @Override
            public void refresh() {
                loadRecords(true);
            }

            @Override
            public void loadMore() {
                loadRecords(false);
            }
        });
        refreshLayout.autoRefresh();
    }

    /**
     * Trace: refresh sets page 1 and asks for (1, 10); if the reply names next page 2, currentPage
     * becomes 2 and loadMore asks for (2, 10), whose rows are appended; a failed loadMore leaves
     * currentPage unchanged, so a retry asks for the same page.
     */
    private void loadRecords(final boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        // bindToLifecycle ties the request to the fragment's lifecycle, and RxUtils supplies the
        // threading for the single.
        ApiFactory.getCphAPI().listParkingRecord(currentPage, maxNumPerPage)
                .compose(bindToLifecycle())
                .compose(RxUtils.defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ListData<ParkingRecord>>() {
                    @Override
                    public void _onSuccess(ListData<ParkingRecord> data) {
                        List<ParkingRecord> list = data.getList();
                        if (list.size() > 0) {
                            emptyView.hide();
                            // refresh decides between replacing the shown list and appending this
                            // page to it.
                            mAdapter.setData(list, refresh);
                            if (data.hasNextPage()) {
                                currentPage = data.getNextPage();
                            }
                            refreshLayout.loadComplete(data.hasNextPage());
                        } else {
                            // An empty page, whether from refresh or load-more, clears every shown
                            // record and shows the no-data view.
                            mAdapter.setData(null, true);
                            emptyView.show(R.drawable.no_data_parking_list, R.string.parked_list_no_data_tip);
                        }
                        // Runs in both branches, so the refresh spinner stops after any successful
                        // reply.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // 刷新失败显示错误; 加载更多失败保留已有记录, 底部行可点击重试同一页
                        if (refresh) {
                            refreshLayout.setRefreshing(false);
                            mAdapter.setData(null, true);
                            emptyView.showError(e.getMessage());
                        } else {
                            refreshLayout.loadError();
                        }
                    }
                });
    }

    /**
     * 记录行由 ParkingRecordsAdapter 创建和填充(含日期组头标题), 这里加上加载更多行和点击。
     * 它的 ViewHolder 不是 public, 所以用原始类型调用。
     */
    private class RecordAdapter extends SuperRefreshLayout.Adapter {
        /**
         * The same list object is handed to ParkingRecordsAdapter, so the changes made by setData
         * are what rows binds; the list must be changed in place and never replaced.
         */
        final List<ParkingRecord> mDatas = new ArrayList<>();
        final StickyRecyclerView.StickyAdapter rows = new ParkingRecordsAdapter(mContext, mDatas);

        /**
         * null 清空; replace 为 true 时替换, 否则追加在后面
         */
        void setData(List<ParkingRecord> data, boolean replace) {
            // Clearing first on replace stops a refresh from showing old rows together with the
            // new ones.
            if (replace) {
                mDatas.clear();
            }
            if (data != null) {
                mDatas.addAll(data);
            }
            // A full rebind, since a replace may change every position.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return rows.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
            // rows fills the row; the click listener is set again on every bind because a recycled
            // view would otherwise open the record it showed before.
            rows.onBindViewHolder(holder, position);
            final ParkingRecord record = mDatas.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.goParkedRecord(mActivity, record.getId());
                }
            });
        }

        @Override
        public int getCount() {
            // Counts records only; positions here index mDatas directly.
            return mDatas.size();
        }

        @Override
        public String getItemViewTitle(int position) {
            return rows.getItemViewTitle(position);
        }
    }
}
