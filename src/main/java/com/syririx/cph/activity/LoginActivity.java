/*
 * Hosts the login flow in a single container. The phone-number fragment is placed only on first
 * creation, and activity results are also forwarded to the Umeng share API for third-party
 * sign-in.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syririx.cph.R;
import com.syririx.cph.fragment.LoginMainFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录页: container 里先放 LoginMainFragment(输入手机号), 发送验证码后换成 LoginFinishFragment
 */
public class LoginActivity extends TBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // 重建时 FragmentManager 会恢复原来的 Fragment
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new LoginMainFragment())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 友盟第三方授权(微信)的结果要交给 UMShareAPI
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
