/*
 * Shows a parking lot's details from a ParkingLot passed in the intent, with no network request.
 * init reads the lot and a navigation start point from the extras. setUpViews fills the name,
 * distance, tip, free spaces, address, free time and fare fields. The navigation button builds an
 * end point from the lot's latitude and longitude and starts navigation from the stored start,
 * while the error text only shows a short info message.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.MessageTipUtil;
import com.syririx.cph.utils.Util;

public class ParkingLotDetailActivity extends ToolbarActivity {
    public static final String ARG_PARKING = "parkingLot";
    /**
     * Extra key for the NaviLatLng start point; it is read as a Parcelable and passed on unchanged
     * to navigation.
     */
    public static final String ARG_NAVI_START ="naviStart";

    @BindView(R.id.text_parking_name)
    TextView textParkingName;
    @BindView(R.id.text_distance)
    TextView textDistance;
    @BindView(R.id.text_remain_lots)
    TextView textRemainLots;
    @BindView(R.id.text_short_tip)
    TextView textTips;
    @BindView(R.id.btn_navi)
    Button btnNavi;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_free_time)
    TextView textFreeTime;
    @BindView(R.id.text_max_cost_per_day)
    TextView textMaxCostPerDay;
    @BindView(R.id.text_time_period)
    TextView textTimePeriod;
    @BindView(R.id.text_starting_fare)
    TextView textStartingFare;
    @BindView(R.id.text_cost_per_hour)
    TextView textCostPerHour;
    @BindView(R.id.text_error_submit)
    TextView btnSubmitError;

    @BindString(R.string.remain_lots)
    String strRemainLots;
    @BindString(R.string.price_format)
    String strPriceFormat;
    @BindString(R.string.distance_to_you)
    String strDistanceToYou;

    private ParkingLot parkingLot;
    private NaviLatLng naviStart;

    @Override
    protected void init(Bundle savedInstanceState) {
        // setUpViews reads parkingLot without a null check, so this must run first and the
        // ParkingLot extra must be present.
        parkingLot = (ParkingLot) getIntent().getSerializableExtra(ARG_PARKING);
        naviStart = getIntent().getParcelableExtra(ARG_NAVI_START);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_lot_detail;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        textParkingName.setText(parkingLot.getName());
        Util.setMarqueeTextView(textParkingName);

        String distance = parkingLot.getDistance();
        // A null or empty distance leaves the view blank; otherwise the value is inserted into the
        // distance_to_you pattern, so a distance of "1.2km" fills that pattern's placeholder.
        textDistance.setText(TextUtils.isEmpty(distance) ? "" : String.format(strDistanceToYou, distance));
        textTips.setText(parkingLot.getShortTip());
        // The remaining-spaces count is formatted into the remain_lots string resource.
        textRemainLots.setText(String.format(strRemainLots, parkingLot.getRemainParkingLotsNum()));

        textAddress.setText(parkingLot.getAddress());
        textFreeTime.setText(parkingLot.getFreeTime());
        // prices are in fen: shown in yuan as the cards show them
        textMaxCostPerDay.setText(parkingLot._getMaxCostPerDay());
        textTimePeriod.setText(parkingLot.getParkingTimePeriod());
        textStartingFare.setText(parkingLot.getStartingFare());
        textCostPerHour.setText(parkingLot._getCostPerHour());
    }

    @Override
    protected String getToolbarTitle() {
        return "停车场详情";
    }

    @OnClick({R.id.btn_navi, R.id.text_error_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navi:
                // The end point is built anew on each click from the lot's latitude and longitude;
                // naviStart is null if the caller omitted that extra.
                NaviLatLng naviEnd = new NaviLatLng(parkingLot.getLatitude(), parkingLot.getLongitude());
                ActivityUtil.goParkingNavi(this, naviStart, naviEnd);
                break;
            case R.id.text_error_submit:
                MessageTipUtil.shortInfo(this, "错误反馈", null);
                break;
        }
    }
}
