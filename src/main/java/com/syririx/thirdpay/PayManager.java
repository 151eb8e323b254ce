/*
 * Process-wide singleton that launches WeChat and Alipay payments. initWx must run before wxPay,
 * which otherwise throws. It creates and registers the WeChat API once, and later calls keep that
 * first instance. Alipay needs no setup: aliPay hands the order string to AliPayRequest, and when
 * the result map comes back it reports success, cancel or failure for the Alipay platform through
 * PayEvent.
 */
package com.syririx.thirdpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syririx.thirdpay.bean.WxPayBean;
import com.syririx.thirdpay.observer.PayEvent;
import com.syririx.thirdpay.pay.AliPayCallback;
import com.syririx.thirdpay.pay.AliPayRequest;
import com.syririx.thirdpay.pay.AliPayResult;
import com.syririx.thirdpay.platform.PayPlatform;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayManager {

    /**
     * Null until initWx runs; callers can reach it through getIwxApi.
     */
    private IWXAPI iwxapi;

    public IWXAPI getIwxApi() {
        return iwxapi;
    }

    public static PayManager getInstance() {
        return PayManager.SingletonHolder.INSTANCE;
    }

    private PayManager() {
    }

    public PayManager initWx(Context context,String wxAppId){
        if(iwxapi==null){
            // The application context keeps this long-lived singleton from holding on to an
            // Activity passed in.
            iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
            iwxapi.registerApp(wxAppId);
        }
        return this;
    }


    public void wxPay(WxPayBean wxPayBean){
        PayReq myPayreq = new PayReq();
        myPayreq.appId = wxPayBean.getAppId();
        myPayreq.partnerId = wxPayBean.getPartnerId();
        myPayreq.prepayId = wxPayBean.getPrepayId();
        myPayreq.packageValue = wxPayBean.getPackageValue();
        myPayreq.nonceStr = wxPayBean.getNoncestr();
        myPayreq.timeStamp = wxPayBean.getTimestamp();
        myPayreq.sign = wxPayBean.getSign();

        // The PayReq is filled before this check, so a null wxPayBean fails with a
        // NullPointerException before this message is reached.
        if(iwxapi==null){
            throw  new RuntimeException("未配置微信参数,请确认初始化 initWx().");
        }
        iwxapi.sendReq(myPayreq);
    }

    public void aliPay(Activity activity,String orderInfo){
        AliPayRequest.StartAlipay(activity, orderInfo, new AliPayCallback() {
            @Override
            public void payResult(Map<String, String> result) {
                AliPayResult payResult = new AliPayResult(result);
                final String resultStatus = payResult.getResultStatus();
                payResult.getResult();
                // payV2 answers on its worker thread; the observers show tips and screens, so they
                // hear the result on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 9000 maps to success and 6001 to cancel; any other status, null
                        // included, counts as failure.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            PayEvent.getDefault().paySuccess(PayPlatform.PLATFORM_ALI);
                        } else {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                PayEvent.getDefault().payCanceled(PayPlatform.PLATFORM_ALI);
                            } else {
                                PayEvent.getDefault().payFailed(PayPlatform.PLATFORM_ALI);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PayManager INSTANCE = new PayManager();
    }

}
