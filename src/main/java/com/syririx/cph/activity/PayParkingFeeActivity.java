/*
 * Hosts the parking-fee payment flow: init calls closeActivityTrack(), and setUpViews places a
 * PayFragment, built for the plate number from the intent, into the container view.
 */
package com.syririx.cph.activity;

import android.os.Bundle;

import com.syririx.cph.R;
import com.syririx.cph.fragment.PayFragment;

public class PayParkingFeeActivity extends ToolbarActivity {
    public static final String ARG_PAYING_PLATE_NUM = "plate_no";

    @Override
    protected void init(Bundle savedInstanceState) {
        closeActivityTrack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_parking_fee;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        showPayFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.pay_parking_fee_title);
    }

    private void showPayFragment() {
        // A missing plate extra falls back to an empty string, which is passed to the fragment as
        // it is.
        String plateNo = getIntent().getExtras().getString(ARG_PAYING_PLATE_NUM, "");
        PayFragment payFragment = PayFragment.newInstance(plateNo);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, payFragment).commit();
    }
}
