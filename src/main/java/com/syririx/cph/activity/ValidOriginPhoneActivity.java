/*
 * Verifies the signed-in user's current mobile number by SMS before letting them continue to
 * PhoneAdminActivity. On setup it reads the number from the current user session, shows it in the
 * tip text and requests a check-type SMS code right away. The send button can request another
 * code. The next button submits the entered code, and only a successful server response opens the
 * next screen. Both requests are bound to the activity lifecycle, and any failure is shown as an
 * error toast.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiConstants;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.utils.CodeBtnUtil;
import com.syririx.cph.view.ClearEditText;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

public class ValidOriginPhoneActivity extends ToolbarActivity {
    @BindView(R.id.text_sms_tip)
    TextView textSmsTip;
    @BindView(R.id.edit_sms_code)
    ClearEditText editSmsCode;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.btn_ok)
    Button btnNextStep;
    @BindString(R.string.valid_phone_send_sms_tip)
    String strSmsTip;

    /**
     * Taken from the stored session in setUpViews and reused for the tip text and every send
     * request.
     */
    String mMobileNo;
    CodeBtnUtil codeBtnUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_valid_origin_phone;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        DBHelper dbHelper = DBHelper.getInstance();
        UserSession user = dbHelper.getCurrentUserSession();
        mMobileNo = user.getMobile();

        // String.format fills the mobile number into strSmsTip, so the tip resource is expected to
        // hold one placeholder for it.
        textSmsTip.setText(String.format(strSmsTip, mMobileNo));
        // Created before the first sendSmsCode so that the success callback has a countdown to
        // start.
        codeBtnUtil = new CodeBtnUtil();
        codeBtnUtil.setButton(btnSendCode);

        sendSmsCode();
    }

    @Override
    protected String getToolbarTitle() {
        return "验证原手机";
    }

    private void sendSmsCode() {
        // bindToLifecycle ties the request to the activity lifecycle. The countdown starts only
        // after the server accepts the request, so a failed send leaves the button ready to retry
        // at once.
        ApiFactory.getCphAPI().sendSmsCode(mMobileNo, ApiConstants.SMS_TYPE_CHECK)
                .compose(this.bindToLifecycle())
                .compose(RxUtils.<Void>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<Void>() {
                    @Override
                    public void _onError(Throwable e) {
                        showErrorToast(e.getMessage(), null);
                    }

                    @Override
                    public void _onSuccess(Void result) {
                        //短信发送成功
                        codeBtnUtil.startCountDown();
                    }
                });
    }

    @OnClick(R.id.btn_send_code)
    public void onSendBtn(View view) {
        sendSmsCode();
    }

    @OnClick(R.id.btn_ok)
    public void onNextBtn(View view) {
        // Only emptiness is checked here; whether the code is correct is decided by
        // verifyUserByMobile, which is sent the code alone, not the number.
        String checkCode = editSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode)) {
            showErrorToast("验证码为空", null);
            return;
        }

        ApiFactory.getCphAPI().verifyUserByMobile(checkCode)
                .compose(this.bindToLifecycle())
                .compose(RxUtils.<Void>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<Void>() {
                    @Override
                    public void _onError(Throwable e) {
                        showErrorToast(e.getMessage(), null);
                    }

                    @Override
                    public void _onSuccess(Void result) {
                        Intent intent = new Intent(ValidOriginPhoneActivity.this, PhoneAdminActivity.class);
                        startActivity(intent);
                    }
                });
    }
}
