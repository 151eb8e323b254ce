/*
 * Shows parking records as rows of a StickyRecyclerView, each with plate number, enter time, price
 * and a status. getItemViewTitle gives each record's date as the row's title for the sticky
 * adapter. Rows inflate item_parking_record, and the nested ViewHolder gets its TextViews through
 * ButterKnife.
 */
package com.syririx.cph.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingRecord;
import com.syririx.cph.view.StickyRecyclerView;

import java.util.List;

public class ParkingRecordsAdapter extends StickyRecyclerView.StickyAdapter<ParkingRecordsAdapter.ViewHolder> {

    private List<ParkingRecord> mParkingRecordList;
    /**
     * Read once from resources in the constructor and reused for every row.
     */
    private String priceFormat;

    @Override
    public String getItemViewTitle(int position) {
        // Uses the same list as onBindViewHolder, so the position must be within getItemCount.
        return mParkingRecordList.get(position).getDate();
    }

    public ParkingRecordsAdapter(Context context, List<ParkingRecord> parkingRecordList) {
        priceFormat = context.getString(R.string.price_format);
        mParkingRecordList = parkingRecordList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParkingRecord parkingRecord = mParkingRecordList.get(position);
        holder.textPlatenum.setText(parkingRecord.getPlateNum());
        holder.textEnterTime.setText(parkingRecord.getEnterTime());
        // The price is divided by 100 after a cast to float, so 1250 becomes 12.5 before
        // formatting, where integer division would give 12.
        String priceText = String.format(priceFormat, (float) parkingRecord.getPrice() / 100);
        holder.textPrice.setText(priceText);
        // Every row gets the same fixed status text, whatever the record holds.
        holder.textStatus.setText("已结束");
    }

    @Override
    public int getItemCount() {
        return mParkingRecordList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_platenum)
        TextView textPlatenum;
        @BindView(R.id.text_duration_now)
        TextView textPrice;
        @BindView(R.id.text_enter_time)
        TextView textEnterTime;

        @BindView(R.id.text_status)
        TextView textStatus;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; the holder is not usable before this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
