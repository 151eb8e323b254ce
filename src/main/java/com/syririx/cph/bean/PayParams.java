/*
 * Gson model that keeps the JSON pay_params value as one raw string and returns it unchanged.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class PayParams {

    @SerializedName("pay_params")
    private String payParams;

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }
}
