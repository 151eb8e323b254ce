/*
 * Shows a car's current parking state for one plate. init takes the plate number from the intent
 * extras, and setUpViews requests that plate's detail through the CPH API. On success it picks one
 * of three display states from the paid flag and the remaining time. The action button opens the
 * fee payment screen for the same plate, and the dial button calls the service phone.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.ParkingCarDetail;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.cph.view.StopWatchView;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

public class ParkingDetailActivity extends ToolbarActivity {
    /**
     * Extra key for the plate number String that init reads.
     */
    public static final String ARG_PLATE_NUMBER = "plate_number";

    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.text_timer)
    StopWatchView textTimer;
    @BindView(R.id.text_platenum)
    TextView textPlatenum;
    @BindView(R.id.btn_action)
    Button btnGoPay;
    @BindView(R.id.text_enter_time)
    TextView textEnterTime;
    @BindView(R.id.layout_enter_time)
    LinearLayout layoutEnterTime;
    @BindView(R.id.text_price_title)
    TextView textPriceTitle;
    @BindView(R.id.text_pay_method)
    TextView textPayMethod;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.layout_paid)
    LinearLayout layoutPaid;
    @BindView(R.id.text_parking_name)
    TextView textParkingName;
    @BindView(R.id.btn_dial_custom)
    Button btnDialCustom;

    /**
     * Status colours injected at bind time: green marks the unpaid parking state, and red marks
     * both paid states.
     */
    @BindColor(R.color.green1)
    int colorGreen;
    @BindColor(R.color.red)
    int colorRed;

    /**
     * Set in init and used both for the detail request and for the payment screen; stays null if
     * no extras were passed.
     */
    String plateNumber;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            plateNumber = bundle.getString(ARG_PLATE_NUMBER);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_detail;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // Reads plateNumber, so it relies on init having run first; the call is bound to the
        // activity lifecycle before the shared scheduler transform is applied.
        ApiFactory.getCphAPI()
                .getParkingCarDetail(plateNumber)
                .compose(bindToLifecycle())
                .compose(RxUtils.defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ParkingCarDetail>() {
                    @Override
                    public void _onSuccess(ParkingCarDetail data) {
                        textPlatenum.setText(data.getPlateNum());
                        textEnterTime.setText(data.getEntryTime());
                        textParkingName.setText(data.getParkingName());
                        // Only an isPaid value of exactly 1 counts as paid; any other value, for
                        // example 0, falls to the unpaid branch below.
                        if(data.getIsPaid() == 1){
                            textPayMethod.setText(Util.getPayMethodName(data.getPayMethod()));
                            // 是否已超时 remainningTime == 0
                            if(data.getRemainingTime() == 0){
                                // Paid but with zero remaining time: the action button is
                                // relabelled and made visible so the extra fee can be settled, and
                                // the order fee is shown in yuan via formatMoney.
                                textStatus.setText("已超时");
                                textStatus.setTextColor(colorRed);
                                btnGoPay.setText("补缴费用");
                                btnGoPay.setVisibility(View.VISIBLE);
                                textPrice.setText(ValidatorUtil.formatMoney(data.getOrderFee()) + "元");
                            } else {
                                // Paid with time still left: the same red status colour and fee
                                // line as the overdue case, under a different status text.
                                textStatus.setText("待离场");
                                textStatus.setTextColor(colorRed);
                                textPrice.setText(ValidatorUtil.formatMoney(data.getOrderFee()) + "元");
                            }
                        } else {
                            // Not paid: the status turns green, the payment button is shown, the
                            // duration goes to the stopwatch view, and the paid section holding
                            // the method and price is hidden.
                            textStatus.setText("停车中");
                            textStatus.setTextColor(colorGreen);
                            btnGoPay.setVisibility(View.VISIBLE);
                            textTimer.setTime(data.getDuration());
                            layoutPaid.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.parking_detail_activity_title);
    }

    @OnClick({R.id.btn_dial_custom, R.id.btn_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_dial_custom:
                ActivityUtil.goSystemDial(this, Util.getServicePhone());
                break;
            case R.id.btn_action:
                // Passes the same plate number used for the detail request, so payment is made for
                // the car shown on this screen.
                ActivityUtil.goPayParkingFee(this, plateNumber);
                break;
        }
    }
}
