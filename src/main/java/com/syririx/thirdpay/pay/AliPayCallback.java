/*
 * Receives the Alipay result map, on the background payment thread.
 */
package com.syririx.thirdpay.pay;

import java.util.Map;

public interface AliPayCallback {
    void payResult(Map<String, String> result);
}
