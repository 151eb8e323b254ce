/*
 * Shows a paged list of month card topup records, grouped under date headings, with
 * pull-to-refresh and load-more. setUpViews wires the adapter into the refresh layout and the
 * divider, and its refresh handler routes both gestures to loadMoreRecord. loadMoreRecord requests
 * the page held in currentPage and either replaces or appends the adapter's rows. currentPage is
 * the shared state: a refresh resets it to 1, and a page that reports a next page advances it to
 * the server's next page number. The adapter binds each record to a MyViewHolder row and builds
 * the heading titles from each record's paid time.
 */
package com.syririx.cph.module.monthcard;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syririx.cph.R;
import com.syririx.cph.activity.ToolbarActivity;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.api.ListData;
import com.syririx.cph.bean.MonthCardTopupRecord;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.view.EmptyView;
import com.syririx.cph.view.StickyDivider;
import com.syririx.cph.view.StickyRecyclerView;
import com.syririx.cph.view.SuperRefreshLayout;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.syririx.library.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopupRecordActivity extends ToolbarActivity {
    /**
     * Page to request next. It only moves forward when a response has rows and reports a next
     * page, so an empty or failed load-more asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every request.
     */
    private int maxNumPerPage = 6;

    @BindView(R.id.refresh_layout)
    SuperRefreshLayout refreshLayout;
    @BindView(R.id.topup_record_recycler)
    StickyRecyclerView topupRecordRecycler;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private TopupAdapter topupAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topup_record;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        //创建Adapter
        topupAdapter = new TopupAdapter();
        // 设置adapter
        refreshLayout.setAdapter(topupRecordRecycler, topupAdapter);
        // 设置Recyclerview添加分隔线
        topupRecordRecycler.addItemDecoration(new StickyDivider(mActivity, topupAdapter));

        refreshLayout.setOnRefreshHandler(new SuperRefreshLayout.OnRefreshHandler() {
            @Override
            public void refresh() {
                loadMoreRecord(true);
            }

            @Override
            public void loadMore() {
                loadMoreRecord(false);
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.activity_title_topup_record);
    }

    /**
     * refresh true restarts from page 1 and replaces the rows; false asks for currentPage and
     * appends. The request is bound to the activity lifecycle, so its result is not delivered once
     * that lifecycle ends.
     */
    private void loadMoreRecord(final boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        ApiFactory.getCphAPI().listMonthCardTopupRecord(currentPage, maxNumPerPage)
                .compose(bindToLifecycle())
                .compose(RxUtils.defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ListData<MonthCardTopupRecord>>() {
                    @Override
                    public void _onSuccess(ListData<MonthCardTopupRecord> data) {
                        List<MonthCardTopupRecord> list = data.getList();
                        // An empty refresh clears the list and shows the no-data tip. An empty
                        // load-more keeps the shown rows and ends loading.
                        if (list.size() > 0) {
                            emptyView.hide();
                            if (refresh) {
                                topupAdapter.setData(list);
                            } else {
                                topupAdapter.addData(list);
                            }
                            // Example: a refresh of page 1 whose response says the next page is 2
                            // sets currentPage to 2 and calls loadComplete(true). With no next
                            // page, loadComplete(false) is called and currentPage stays as it is.
                            if (data.hasNextPage()) {
                                currentPage = data.getNextPage();
                                refreshLayout.loadComplete(true);
                            } else {
                                refreshLayout.loadComplete(false);
                            }
                        } else if (refresh) {
                            topupAdapter.setData(null);
                            emptyView.show(R.drawable.ic_no_data_default, R.string.month_card_topup_no_data_tip);
                        } else {
                            refreshLayout.loadComplete(false);
                        }
                        // Runs after every success branch, so the refresh indicator stops whether
                        // the page had rows or not.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // A failed refresh stops the indicator, shows the error message in the
                        // empty view and empties the list. A failed load-more keeps the shown rows
                        // and leaves currentPage unchanged.
                        if (refresh) {
                            refreshLayout.setRefreshing(false);
                            emptyView.showError(e.getMessage());
                            topupAdapter.setData(null);
                        } else {
                            refreshLayout.loadError();
                        }
                    }
                });
    }

    public class TopupAdapter extends SuperRefreshLayout.Adapter {
        /**
         * Backing rows. setData can replace this with the caller's list, and addData then appends
         * to that same list.
         */
        List<MonthCardTopupRecord> mDatas = new ArrayList<>();

        /**
         * A null argument clears the current list in place. Otherwise the given list object itself
         * becomes the backing list, without a copy.
         */
        public void setData(List<MonthCardTopupRecord> data) {
            if (data == null) {
                mDatas.clear();
            } else {
                mDatas = data;
            }
            notifyDataSetChanged();
        }

        public void addData(List<MonthCardTopupRecord> data) {
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_month_card_topup_record, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Position indexes mDatas directly, so it must be below getCount.
         */
        @Override
        public void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final MonthCardTopupRecord record = mDatas.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.tvPlateno.setText(record.getPlateno());
            holder.tvParkingLotName.setText(record.getParkingLotName());
            holder.tvSn.setText(getString(R.string.order_sn_title, record.getSn()));
            holder.tvValidity.setText(getString(R.string.validity_title, record.getValidity()));
            // The price is divided by 100f before formatting; for example 15000 becomes 150.0.
            holder.tvPaidPrice.setText(getString(R.string.rmb_format, record.getPrice() / 100f));
            // Status chooses between the stamp image and the topup button. Normal and expired show
            // their own stamp and hide the button. Pay hides the stamp and shows a button that
            // opens month card topup for this record's plate. Any other status changes neither
            // view, so a reused row keeps the visibility set for its previous record.
            switch (record.getStatus()) {
                case MonthCardTopupRecord.STATUS_NORMAL:
                    holder.imageStatus.setImageResource(R.drawable.topup_normal);
                    holder.imageStatus.setVisibility(View.VISIBLE);
                    holder.btnGoMonthCardTopup.setVisibility(View.GONE);
                    break;
                case MonthCardTopupRecord.STATUS_PAY:
                    holder.imageStatus.setVisibility(View.GONE);
                    holder.btnGoMonthCardTopup.setVisibility(View.VISIBLE);
                    holder.btnGoMonthCardTopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtil.goMonthCardTopup(mActivity, record.getPlateno());
                        }
                    });
                    break;
                case MonthCardTopupRecord.STATUS_EXPIRED:
                    holder.imageStatus.setImageResource(R.drawable.topup_expired);
                    holder.imageStatus.setVisibility(View.VISIBLE);
                    holder.btnGoMonthCardTopup.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        /**
         * The heading is the paid time parsed and then reformatted by DateUtils, so rows whose
         * times format to the same text share one heading.
         */
        @Override
        public String getItemViewTitle(int position) {
            MonthCardTopupRecord item = mDatas.get(position);
            Date time = DateUtils.parseDate(item.getPaidTime());
            return DateUtils.formatDate(time);
        }

        /**
         * A row gets a heading only if it is not the load-more row and is either the first row or
         * has a formatted date different from the row above it. Example: rows dated A, A, B get
         * headings at positions 0 and 2.
         */
        @Override
        public boolean needTitle(int position) {
            return getItemViewType(position) != SuperRefreshLayout.VIEW_TYPE_LOAD_MORE && position > -1
                    && (position == 0 || !getItemViewTitle(position)
                    .equals(getItemViewTitle(position - 1)));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_plateno)
            TextView tvPlateno;
            @BindView(R.id.tv_parking_lot_name)
            TextView tvParkingLotName;
            @BindView(R.id.tv_sn)
            TextView tvSn;
            @BindView(R.id.tv_validity)
            TextView tvValidity;
            @BindView(R.id.tv_paid_price)
            TextView tvPaidPrice;
            @BindView(R.id.btn_go_month_card_topup)
            Button btnGoMonthCardTopup;
            @BindView(R.id.image_status)
            ImageView imageStatus;

            MyViewHolder(View itemView) {
                super(itemView);
                // Binds the annotated fields of this holder to views inside the row; the binding
                // object it returns is not kept.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
