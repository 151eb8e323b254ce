/*
 * Feeds HttpResultSubscriber with results parsed by Gson from JSON shaped like the server's, and
 * with a raw network exception. The data and error fields record what reaches the _onSuccess and
 * _onError hooks. parse uses a TypeToken so that the generic data of HttpResult is typed as
 * String.
 */
package com.syririx.library.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syririx.library.http.subscriber.HttpResultSubscriber;

import org.junit.Test;

import java.net.ConnectException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpResultSubscriberTest {

    private Object data;
    private Throwable error;

    private final HttpResultSubscriber<String> subscriber = new HttpResultSubscriber<String>() {
        @Override
        public void _onSuccess(String s) {
            data = s;
        }

        @Override
        public void _onError(Throwable e) {
            error = e;
        }
    };

    private static HttpResult<String> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResult<String>>() {}.getType());
    }

    @Test
    public void successResultHandsOnItsData() {
        subscriber.onSuccess(parse("{\"success\":true,\"data\":\"ok\"}"));
        assertEquals("ok", data);
    }

    @Test
    public void errorResultBecomesApiErrorWithTheServersCode() {
        // With success false, the result goes to _onError as an ApiError that carries the server's
        // error code as a string and uses error_msg as its message.
        subscriber.onSuccess(parse("{\"success\":false,\"error\":\"10000\",\"error_msg\":\"登录已过期\"}"));
        assertTrue(error instanceof HttpResultSubscriber.ApiError);
        assertEquals("10000", ((HttpResultSubscriber.ApiError) error).code);
        assertEquals("登录已过期", error.getMessage());
    }

    @Test
    public void connectionFailureBecomesTheNetworkTip() {
        // A ConnectException with no message reaches _onError as an error whose message is the
        // fixed network tip.
        subscriber.onError(new ConnectException());
        assertEquals("网络连接异常，请检查您的网络状态", error.getMessage());
    }
}
