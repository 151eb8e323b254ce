/*
 * Retrofit service whose calls each take a full URL through @Url.
 */
package com.syririx.library.http;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CommonService {
    String BASE_URL = "http://www.example.com/";

    @Streaming
    @GET
    Single<ResponseBody> download(@Url String url);

    @GET
    Single<ResponseBody> loadString(@Url String url);
}
