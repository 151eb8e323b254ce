/*
 * Shows a list of ParkingCar entries, one item_parking_in row each with plate, parking name and a
 * StopWatchView fed the car's escape time. setData swaps the whole list and refreshes; tapping a
 * row hands the context and the car's plate to ActivityUtil.goPayParkingFee.
 */
package com.syririx.cph.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingCar;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.view.StopWatchView;

import java.util.ArrayList;

/**
 * 地图气泡里同一停车场的多辆在场车辆: 车牌、停车场、计时; 点一行去缴这辆车的停车费。
 */
public class ParkingInAdapter extends RecyclerView.Adapter<ParkingInAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty so getItemCount works before setData is called.
     */
    private ArrayList<ParkingCar> mData = new ArrayList<>();

    public ParkingInAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<ParkingCar> data) {
        // Keeps the caller's list itself, not a copy.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_parking_in, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ParkingCar car = mData.get(position);
        holder.textPlateNum.setText(car.getFormatPlateNum());
        holder.textParkingName.setText(car.getParkingName());
        holder.textParkingTime.setTime(car.getEscapeTime());
        // Set again on every bind so a reused holder acts on the car now shown, not one it held
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw plate number; the formatted one is only for display.
                ActivityUtil.goPayParkingFee(mContext, car.getPlateNum());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textPlateNum;
        TextView textParkingName;
        StopWatchView textParkingTime;

        ViewHolder(View itemView) {
            super(itemView);
            textPlateNum = (TextView) itemView.findViewById(R.id.text_platenum);
            textParkingName = (TextView) itemView.findViewById(R.id.text_parking_name);
            textParkingTime = (StopWatchView) itemView.findViewById(R.id.text_parking_time);
        }
    }
}
