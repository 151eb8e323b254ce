/*
 * Builds OkHttp clients with 15-second connect, read and write timeouts. getOkHttpClientBuilder
 * returns a new builder on each call, so callers can add settings; getDefaultOkHttpClient builds a
 * new client with nothing added.
 */
package com.syririx.library.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpProvider {

    private static final int TIMEOUT_SECONDS = 15;

    public static OkHttpClient getDefaultOkHttpClient() {
        return getOkHttpClientBuilder().build();
    }

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
