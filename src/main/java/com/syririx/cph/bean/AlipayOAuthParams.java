/*
 * Carries one string, the Alipay login parameters, read and replaced through its getter and
 * setter.
 */
package com.syririx.cph.bean;

/**
 * 支付宝授权登录参数(authV2 的 authInfo)
 */
public class AlipayOAuthParams {
    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
