/*
 * Reads resultStatus and result from the Alipay payV2 result map into read-only fields.
 */
package com.syririx.thirdpay.pay;

import java.util.Map;

/**
 * 支付宝支付结果(payV2 的返回: resultStatus, result, memo)
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            // A null map leaves both fields null.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        // memo, although part of the map, is not read.
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
