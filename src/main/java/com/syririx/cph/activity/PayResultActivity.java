/*
 * Shows the outcome of a payment from a PayResult passed in the launching Intent under ARG_RESULT.
 * init reads that extra before the base class inflates and binds the layout, so setUpViews can
 * fill the bound text views from it. The toolbar's back arrow goes to the main screen instead of
 * returning to the previous screen, and the records button opens the parking list.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.bean.PayResult;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;
import com.syririx.cph.utils.ValidatorUtil;

public class PayResultActivity extends ToolbarActivity {


    /**
     * Intent extra key; the caller must put a Serializable PayResult under it before starting this
     * activity.
     */
    public static final String ARG_RESULT="pay_result";

    @BindView(R.id.text_platenum)
    TextView textPlatenum;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_pay_method)
    TextView textPayMethod;
    @BindView(R.id.text_pay_failed)
    TextView textPayFailed;
    @BindView(R.id.text_pay_success)
    TextView textPaySuccess;
    @BindView(R.id.text_parking_name)
    TextView textParkingName;
    @BindView(R.id.btn_go_records)
    Button btnGoRecords;

    PayResult payResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs from the base onCreate before setContentView, so payResult is already set when
        // setUpViews reads it.
        payResult= (PayResult) getIntent().getSerializableExtra(ARG_RESULT);
    }

    @Override
    public void setUpToolbar() {
        super.setUpToolbar();

        // Replaces the default navigation handling, so leaving this screen by the toolbar arrow
        // lands on the main activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goMainActivity(PayResultActivity.this);
            }
        });
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        textPlatenum.setText(payResult.getPlateNum());
        textPrice.setText(ValidatorUtil.formatRMB(payResult.getPrice()));
        textPayMethod.setText(Util.getPayMethodName(payResult.getPayMethod()));
        // A result code of 0 shows the failure label; any other value, such as 1, shows the
        // success label. Only one of the two labels is made visible here.
        if(payResult.getPayResult()==0){
            textPayFailed.setVisibility(View.VISIBLE);
        }else{
            textPaySuccess.setVisibility(View.VISIBLE);
        }
        textParkingName.setText(payResult.getParkingName());
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.pay_result_title);
    }


    @OnClick({R.id.btn_go_records})
    public void onClick(View view) {
        // The binding wires only btn_go_records to this method; the default branch ignores any
        // other view.
        switch (view.getId()) {
            case R.id.btn_go_records:
              Intent intent=new Intent(this,ParkingListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
