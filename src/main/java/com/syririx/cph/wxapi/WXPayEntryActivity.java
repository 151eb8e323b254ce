/*
 * Adds no code; WeChat pay callback handling comes from WXPayCallbackActivity.
 */
package com.syririx.cph.wxapi;

import com.syririx.thirdpay.pay.WXPayCallbackActivity;

public class WXPayEntryActivity extends WXPayCallbackActivity {

}
