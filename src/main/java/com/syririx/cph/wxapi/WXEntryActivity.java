/*
 * Adds no behaviour; WeChat callback handling all comes from WXCallbackActivity.
 */
package com.syririx.cph.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
