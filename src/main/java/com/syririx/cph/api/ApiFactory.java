/*
 * Builds Retrofit service proxies. getCphAPI uses a client that adds ParamsSignInterceptor, and
 * getOcrAPI uses the default client. Both go through createService, which applies one shared Gson
 * and the RxJava2 call adapter, so service methods can return Single.
 */
package com.syririx.cph.api;

import com.syririx.cph.Constants;
import com.syririx.library.http.OkHttpProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Dates are parsed and written in the "yyyy-MM-dd HH:mm:ss" form for every service built here.
     */
    private static final Gson mGson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();
    private static final OkHttpClient mOkHttpDefaultClient = OkHttpProvider.getDefaultOkHttpClient();
    /**
     * Only this client adds ParamsSignInterceptor, so OCR requests are sent without it.
     */
    private static final OkHttpClient mOkHttpClient = OkHttpProvider.getOkHttpClientBuilder().addInterceptor(new ParamsSignInterceptor()).build();

    public static CphService getCphAPI() {
        return createService(CphService.class, Constants.API_BASE_URL, mOkHttpClient);
    }

    public static OcrService getOcrAPI() {
        return createService(OcrService.class, Constants.OCR_BASE_URL, mOkHttpDefaultClient);
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl, OkHttpClient okHttpClient) {
        // Builds a new Retrofit instance on every call; the two OkHttp clients and the Gson are
        // shared.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
