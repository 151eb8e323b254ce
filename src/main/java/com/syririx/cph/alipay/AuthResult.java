/*
 * Parses an authorisation result map into fields: resultStatus is read straight from the map, and
 * the result string is split into key=value pairs of which four keys are kept. Fields stay null
 * when the map, the result string or a key is missing.
 */
package com.syririx.cph.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果(authV2 的返回)
 * result 的格式: key1=value1&key2=value2..., 其中有 result_code, auth_code, alipay_open_id, user_id
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String userId;

    /**
     * @param removeBrackets 是否去掉值两边的引号或括号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Pairs without '=' are skipped, and unknown keys are ignored; a later repeat of a key
        // overwrites the earlier value.
        for (String pair : result.split("&")) {
            // Splitting at the first '=' keeps any later '=' in the value: auth_code=a=b gives
            // value a=b.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("user_id".equals(key)) {
                userId = value;
            }
        }
    }

    private String removeBrackets(String value) {
        // Drops the first and last characters when the value starts with a quote or brace: "xyz"
        // becomes xyz.
        if (value.length() >= 2 && (value.startsWith("\"") || value.startsWith("{"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getUserId() {
        return userId;
    }
}
