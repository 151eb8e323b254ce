// Stand-in for Umeng social's WXCallbackActivity (not served by the registry): the screen WeChat
// returns to after a sign-in. With no WeChat sign-in to finish, it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
