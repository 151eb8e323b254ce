/*
 * Shows one finished parking record. setUpViews reads a record id from the intent extras and
 * requests that record's detail through the CPH API. On success, handleRecordView copies the
 * plate, lot name, entry and exit times, price and duration into the bound text views. A failed
 * request only shows an error toast with the exception message, and the dial button opens the
 * system dialer with the service phone number.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.ParkingRecord;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

public class ParkedDetailActivity extends ToolbarActivity {
    /**
     * Extra key under which the caller passes the record id as a String; if the extras or the id
     * are missing, no request is made and the views keep whatever the layout shows.
     */
    public static final String ARG_PARKING_RECORD_ID = "recordId";
    @BindView(R.id.text_platenum)
    TextView textPlatenum;
    @BindView(R.id.text_enter_time)
    TextView textEnterTime;
    @BindView(R.id.text_exit_time)
    TextView textExitTime;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_duration)
    TextView textDuration;
    @BindView(R.id.text_parking_name)
    TextView textParkingName;
    @BindView(R.id.btn_dial_custom)
    Button btnDialCustom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parked_detail;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String recordId = bundle.getString(ARG_PARKING_RECORD_ID);
            if (recordId != null) {
                // The request is composed with bindToLifecycle() so its subscription follows this
                // activity's lifecycle, then with the shared single scheduler transform before
                // subscribing; results arrive in _onSuccess and failures in _onError.
                ApiFactory
                        .getCphAPI()
                        .getParkingRecordDetail(recordId)
                        .compose(bindToLifecycle())
                        .compose(RxUtils.defaultSchedulers_single())
                        .subscribe(new HttpResultSubscriber<ParkingRecord>() {
                            @Override
                            public void _onSuccess(ParkingRecord parkingRecord) {
                                handleRecordView(parkingRecord);
                            }

                            @Override
                            public void _onError(Throwable e) {
                                showErrorToast(e.getMessage(), null);
                            }
                        })
                ;
            }
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.parking_detail_activity_title);
    }

    private void handleRecordView(ParkingRecord record){
        textPlatenum.setText(record.getFriendlyPlateNum());
        textParkingName.setText(record.getParkingName());
        textEnterTime.setText(record.getEnterTime());
        textExitTime.setText(record.getExitTime());
        // The yuan sign is added here rather than taken from the record, so a formatted price of
        // 12.50 is displayed as ¥12.50.
        textPrice.setText("¥" + record.getFormatPrice());
        textDuration.setText(record.getFormatDuration());
    }

    @OnClick(R.id.btn_dial_custom)
    public void onViewClicked(View view) {
        // The annotation routes only the dial button here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_dial_custom:
                ActivityUtil.goSystemDial(this, Util.getServicePhone());
                break;
        }
    }
}
