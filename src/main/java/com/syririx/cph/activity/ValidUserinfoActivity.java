/*
 * Verifies the user by licence plate and frame number, then opens PhoneAdminActivity. The plate is
 * entered through a picker that setUpViews links to a custom keyboard view, while the frame number
 * uses an ordinary text field. onNextStep checks both inputs locally in a fixed order and calls
 * the server only if they pass. The focus and blank-area handlers close the custom keyboard.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.cph.view.ClearEditText;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

public class ValidUserinfoActivity extends ToolbarActivity {
    @BindView(R.id.edit_frame_number)
    ClearEditText editFrameNumber;
    @BindView(R.id.keyboard)
    PlatenumKeyboardView keyboard;
    @BindView(R.id.car_number_picker)
    PlatenumPickerView carNumberPicker;
    @BindView(R.id.btn_ok)
    Button btnNextStep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_valid_userinfo;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // Links the picker to the keyboard view; onNextStep later reads the plate back through
        // getPlateNum.
        carNumberPicker.setKeyBoardView(keyboard);
    }

    @Override
    protected String getToolbarTitle() {
        return "身份验证";
    }

    @OnClick(R.id.btn_ok)
    public void onNextStep(View view) {
        String plateNum = carNumberPicker.getPlateNum();
        String frameNum = editFrameNumber.getText().toString().trim();

        // Checks stop at the first failure: empty plate, then the ValidatorUtil.isPlateNumber
        // format check, then empty frame number. Each failure shows its own toast and sends
        // nothing.
        if (TextUtils.isEmpty(plateNum)) {
            showErrorToast("车牌号为空", null);
            return;
        }

        if (!ValidatorUtil.isPlateNumber(plateNum)) {
            showErrorToast("车牌号不正确", null);
            return;
        }

        if (TextUtils.isEmpty(frameNum)) {
            showErrorToast("车架号为空", null);
            return;
        }

        // The server decides the result: an error toasts the exception message, and success starts
        // PhoneAdminActivity.
        ApiFactory.getCphAPI().verifyUserByCarInfo(plateNum, frameNum)
                .compose(this.bindToLifecycle())
                .compose(RxUtils.<Void>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<Void>() {
                    @Override
                    public void _onError(Throwable e) {
                        showErrorToast(e.getMessage(), null);
                    }

                    @Override
                    public void _onSuccess(Void result) {
                        Intent intent = new Intent(ValidUserinfoActivity.this, PhoneAdminActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @OnFocusChange(R.id.edit_frame_number)
    public void onFocusChange(View v, boolean hasFocus) {
        // Closing the plate keyboard when the frame field gains focus keeps a single input open;
        // losing focus does nothing.
        if (hasFocus) {
            keyboard.close();
        }
    }

    @OnClick(R.id.container)
    public void onBlank(View v) {
        // Tapping the container view dismisses the plate keyboard.
        keyboard.close();
    }
}
