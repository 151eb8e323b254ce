/*
 * Lists parked cars with their plate, entry time, running duration and payment status. The whole
 * list is loaded from the server on each pull-to-refresh, with paging switched off. initView wires
 * the adapter, divider and refresh handler, then asks for a refresh at once, so data arrives
 * without a pull. A non-empty result replaces the adapter's list. An empty result or an error
 * clears the list and shows the empty view with a tip or the error text. Tapping a row opens
 * ParkingDetailActivity for that plate.
 */
package com.syririx.cph.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syririx.cph.R;
import com.syririx.cph.activity.ParkingDetailActivity;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.api.ListData;
import com.syririx.cph.bean.ParkingCar;
import com.syririx.cph.utils.TimeUtil;
import com.syririx.cph.view.EmptyView;
import com.syririx.cph.view.ItemDivider;
import com.syririx.cph.view.StickyRecyclerView;
import com.syririx.cph.view.SuperRefreshLayout;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的停车列表
 */
public class ParkingListFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.list_parking_records)
    StickyRecyclerView recordRecyclerView;

    @BindView(R.id.refresh_layout)
    SuperRefreshLayout refreshLayout;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private RecordAdapter mAdapter;

    /**
     * Run from onCreateView right after binding, since every step here touches bound views.
     */
    protected void initView() {
        mAdapter = new RecordAdapter();
        // Load-more is switched off, which matches the empty loadMore below: each refresh fetches
        // the full list in one call.
        mAdapter.setLoadMoreSwitch(false);
        refreshLayout.setAdapter(recordRecyclerView, mAdapter);

        ItemDivider divider = new ItemDivider(mAdapter);
        // No divider is drawn after the last row.
        divider.showLastDivider(false);
        recordRecyclerView.addItemDecoration(divider);
        refreshLayout.setOnRefreshHandler(new SuperRefreshLayout.OnRefreshHandler() {
            @Override
            public void refresh() {
                // Both outcomes call setRefreshing(false), so the refresh indicator stops whether
                // the call succeeds or fails.
                ApiFactory.getCphAPI().listParkingCar("")
                        .compose(bindToLifecycle())
                        .compose(RxUtils.defaultSchedulers_single())
                        .subscribe(new HttpResultSubscriber<ListData<ParkingCar>>() {
                            @Override
                            public void _onSuccess(ListData<ParkingCar> data) {
                                List<ParkingCar> list = data.getList();
                                if (list.size() > 0) {
                                    emptyView.hide();
                                    mAdapter.setData(list);
                                } else {
                                    // Clearing the adapter as well as showing the empty view keeps
                                    // rows from an earlier refresh from staying on screen.
                                    mAdapter.setData(null);
                                    emptyView.show(R.drawable.no_data_parking_list, R.string.parking_list_no_data_tip);
                                }
                                refreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void _onError(Throwable e) {
                                refreshLayout.setRefreshing(false);
                                mAdapter.setData(null);
                                emptyView.showError(e.getMessage());
                            }
                        });
            }

            @Override
            public void loadMore() { }
        });
        // Placed after setOnRefreshHandler, so the handler is in place when the first load starts.
        refreshLayout.autoRefresh();
    }

    public ParkingListFragment() {
        // Required empty public constructor
    }

    public static ParkingListFragment newInstance() {
        return new ParkingListFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Holds the list rows. getCount and the bind position both index into mDatas, so new data goes
     * through setData, which also notifies the view.
     */
    private class RecordAdapter extends SuperRefreshLayout.Adapter {

        List<ParkingCar> mDatas = new ArrayList<>();

        /**
         * A null list clears the current list in place. A non-null list becomes the adapter's own
         * list without a copy, so later changes the caller makes to it show up on the next redraw.
         */
        public void setData(List<ParkingCar> data) {
            if (data == null) {
                this.mDatas.clear();
            } else {
                this.mDatas = data;
            }
            notifyDataSetChanged();
        }

        public void addData(List<ParkingCar> data) {
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_parking_record, parent, false)) {};
        }

        @Override
        public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
            // Child views are looked up by id on each bind; the holder keeps no references to
            // them.
            final ParkingCar parkingCar = mDatas.get(position);
            TextView textPlatenum = (TextView) holder.itemView.findViewById(R.id.text_platenum);
            TextView textEnterTime = (TextView) holder.itemView.findViewById(R.id.text_enter_time);
            TextView textDurationNow = (TextView) holder.itemView.findViewById(R.id.text_duration_now);
            TextView textDuration = (TextView) holder.itemView.findViewById(R.id.text_duration);
            TextView textStatus = (TextView) holder.itemView.findViewById(R.id.text_status);
            View iconMonthCard = holder.itemView.findViewById(R.id.text_month_card);
            View layoutIn = holder.itemView.findViewById(R.id.layout_in);
            View layoutOut = holder.itemView.findViewById(R.id.layout_out);

            textPlatenum.setText(parkingCar.getFormatPlateNum());
            textEnterTime.setText(parkingCar.getEnterTime());
            // TimeUtil.getHumanTime turns the duration value into readable text.
            textDurationNow.setText(TimeUtil.getHumanTime(parkingCar.getDuration()));

                // Paid cars show "awaiting exit" and unpaid ones show "awaiting payment", each in
                // its own color.
                if (parkingCar.isPaid()) {
                    textStatus.setTextColor(0xffef3c48);
                    textStatus.setText("待离场");
                } else {
                    textStatus.setTextColor(0xff26d399);
                    textStatus.setText("待支付");
                }
            iconMonthCard.setVisibility(parkingCar.isMonthCard()?View.VISIBLE:View.GONE);

            // Every row here uses the entry layout; the exit layout stays hidden.
            layoutIn.setVisibility(View.VISIBLE);
            layoutOut.setVisibility(View.GONE);
            // 点击进入详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ParkingDetailActivity.class);
                    // The raw plate number, not the formatted one shown in the row, is passed
                    // under "plate_number".
                    intent.putExtra("plate_number", parkingCar.getPlateNum());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }
}
