/*
 * Binds a new phone number to the account through a two-step SMS check. The send button validates
 * the number and asks the server for a code, and only a successful request starts the button's
 * countdown through codeBtnUtil. The OK button validates the number and the code, sends both to
 * the server and closes the screen on success. Both requests are tied to the activity lifecycle,
 * and the countdown is stopped in onDestroy.
 */
package com.syririx.cph.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiConstants;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.utils.CodeBtnUtil;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.cph.view.ClearEditText;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;

public class PhoneAdminActivity extends ToolbarActivity {
    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.edit_code)
    ClearEditText editCode;
    /**
     * Created in setUpViews, so it exists from view setup until onDestroy stops it.
     */
    CodeBtnUtil codeBtnUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_admin;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        codeBtnUtil=new CodeBtnUtil();
        // The helper drives this button's countdown after a code has been sent.
        codeBtnUtil.setButton(btnSendCode);
    }

    @Override
    protected String getToolbarTitle() {
        return "绑定新手机";
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        codeBtnUtil.stop();
    }

    @OnClick(R.id.btn_send_code)
    public void onSendCodeBtn(View view) {
        // Checks run in order, empty and then format; the first failure shows its toast and no
        // request is sent.
        String phone=editPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showErrorToast("手机号为空",null);
        }else if(!ValidatorUtil.isMobileNumber(phone)){
            showErrorToast("手机号不正确",null);
        }else{
            // Requests a code of the binding type; bindToLifecycle ends the request if the
            // activity goes away before it completes.
            ApiFactory.getCphAPI().sendSmsCode(phone, ApiConstants.SMS_TYPE_BIND)
                    .compose(bindToLifecycle())
                    .compose(RxUtils.defaultSchedulers_single())
                    .subscribe(new HttpResultSubscriber<Void>() {
                        @Override
                        public void _onSuccess(Void aVoid) {
                           // The countdown starts only after the server accepted the request, so a
                           // failed send leaves the button usable.
                           codeBtnUtil.startCountDown();
                        }

                        @Override
                        public void _onError(Throwable e) {
                           // Shows the error's message text as the toast title.
                           showErrorToast(e.getMessage(),null);
                        }
                    });

        }
    }
    @OnClick(R.id.btn_ok)
    public void onOkBtn(View view) {
        String phone=editPhone.getText().toString().trim();
        String code=editCode.getText().toString().trim();
        // Uses the same phone checks as sending a code, plus a non-empty code; the code's format
        // is left for the server to judge.
        if(TextUtils.isEmpty(phone)){
            showErrorToast("手机号为空",null);
        }else if(!ValidatorUtil.isMobileNumber(phone)){
            showErrorToast("手机号不正确",null);
        }else if(TextUtils.isEmpty(code)){
            showErrorToast("验证码为空",null);
        }else{
            ApiFactory.getCphAPI().bindPhoneNumber(phone,code)
                    .compose(bindToLifecycle())
                    .compose(RxUtils.defaultSchedulers_single())
                    .subscribe(new HttpResultSubscriber<Void>() {
                        @Override
                        public void _onSuccess(Void aVoid) {
                            // Closes the screen once the server has accepted the number and code.
                            finish();
                        }

                        @Override
                        public void _onError(Throwable e) {
                            showErrorToast(e.getMessage(),null);
                        }
                    });
        }

    }
}
