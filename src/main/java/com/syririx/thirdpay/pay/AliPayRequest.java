/*
 * Runs an Alipay payment on a new thread, since payV2 returns only once the result is known, then
 * hands the result map to the callback on that thread.
 */
package com.syririx.thirdpay.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayRequest {
    public static void StartAlipay(final Activity activity, final String payInfo, final AliPayCallback payCallback) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                // This call runs off the UI thread, so the callback must post any UI updates back
                // to it.
                payCallback.payResult(result);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
