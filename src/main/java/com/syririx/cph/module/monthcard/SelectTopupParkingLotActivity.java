/*
 * Shows a list of parking lots that the starting activity sends as a serializable ArrayList of
 * MonthCardTopupInfo under ARG_PARKING_LOT_LIST. Each row shows the lot's name, its address and an
 * icon for its selected flag. Tapping a row sets RESULT_OK with the tapped position under
 * "parking_lot_index" and closes the screen. The screen never changes the list or the selected
 * flags; it only reports the position back.
 */
package com.syririx.cph.module.monthcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syririx.cph.R;
import com.syririx.cph.activity.ToolbarActivity;
import com.syririx.cph.adapter.BaseRecyclerAdapter;
import com.syririx.cph.bean.MonthCardTopupInfo;
import com.syririx.cph.utils.ScreenUtil;
import com.syririx.cph.view.ItemDivider;

import java.util.ArrayList;

public class SelectTopupParkingLotActivity extends ToolbarActivity {
    public static final String ARG_PARKING_LOT_LIST = "parking_lot_list";
    @BindView(R.id.parking_lot_recycler)
    RecyclerView parkingLotRecycler;
    /**
     * Replaced in setUpViews by the list from the intent, so this empty list is only the value
     * before setup.
     */
    ArrayList<MonthCardTopupInfo> list = new ArrayList<>();
    ParkingLotAdapter parkingLotAdapter;


    @Override
    protected String getToolbarTitle() {
        return getString(R.string.activity_title_select_parking_lot);
    }

    @Override
    public void setUpToolbar() {
        super.setUpToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_parking_lot;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // Unchecked cast: the extra must be an ArrayList of MonthCardTopupInfo, or a
        // ClassCastException follows; a missing extra yields null.
        list = (ArrayList<MonthCardTopupInfo>) getIntent().getSerializableExtra(ARG_PARKING_LOT_LIST);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        parkingLotRecycler.setLayoutManager(layoutManager);
        parkingLotAdapter = new ParkingLotAdapter();
        parkingLotAdapter.addDatas(list);
        parkingLotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {// 选择了某个停车场
                Intent intent = new Intent(mActivity, TopupMonthCardActivity.class);
                intent.putExtra("parking_lot_index", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The divider takes the adapter and draws in grey_e6, inset by 16 dp converted to pixels
        // for this screen's density.
        ItemDivider itemDivider = new ItemDivider(parkingLotAdapter);
        itemDivider.setDividerColor(getResources().getColor(R.color.grey_e6));
        itemDivider.setPadding(ScreenUtil.dip2px(this, 16));
        parkingLotRecycler.addItemDecoration(itemDivider);

        // The adapter is attached last, after the layout manager and decoration are in place.
        parkingLotRecycler.setAdapter(parkingLotAdapter);
    }

    public class ParkingLotAdapter extends BaseRecyclerAdapter<MonthCardTopupInfo> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_topup_parking_lot, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, MonthCardTopupInfo data) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.textParkingLotName.setText(data.getName());
            holder.textParkingLotAddress.setText(data.getAddress());
            holder.setSelected(data.isSelected());
        }

        public class MyViewHolder extends Holder {
            @BindView(R.id.tv_parking_lot_name)
            TextView textParkingLotName;
            @BindView(R.id.tv_parking_lot_address)
            TextView textParkingLotAddress;
            @BindView(R.id.iv_select_status)
            ImageView imageSelectStatus;


            MyViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills the three annotated fields through the generated binding, and
                // this must happen before onBind reads them.
                ButterKnife.bind(this, itemView);
            }

            /**
             * Picks the selected or unselected drawable, so a recycled holder always gets the icon
             * for its current item.
             */
            public void setSelected(boolean selected) {
                imageSelectStatus.setImageResource((selected) ? R.drawable.list_item_selected : R.drawable.list_item_unselected);
            }
        }
    }

}
