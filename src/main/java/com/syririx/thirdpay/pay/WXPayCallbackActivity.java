/*
 * Receives WeChat's payment callback intents and passes each one to PayManager's IWXAPI, which
 * calls back onResp. onResp maps the error code to success, cancel or failure on PayEvent for
 * PayPlatform.PLATFORM_WX, then closes the activity.
 */
package com.syririx.thirdpay.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syririx.thirdpay.PayManager;
import com.syririx.thirdpay.observer.PayEvent;
import com.syririx.thirdpay.platform.PayPlatform;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调: 把微信的支付结果交给 PayEvent
 */
public class WXPayCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.getInstance().getIwxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // started the activity.
        setIntent(intent);
        PayManager.getInstance().getIwxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0: 成功, -2: 用户取消, 其他: 失败
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayEvent.getDefault().paySuccess(PayPlatform.PLATFORM_WX);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PayEvent.getDefault().payCanceled(PayPlatform.PLATFORM_WX);
        } else {
            PayEvent.getDefault().payFailed(PayPlatform.PLATFORM_WX);
        }
        // Every branch finishes, so each response closes this screen after its event is posted.
        finish();
    }
}
