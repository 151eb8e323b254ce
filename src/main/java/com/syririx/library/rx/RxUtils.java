/*
 * Supplies a transformer, applied with Single.compose, that moves an HttpResult request onto the
 * io scheduler and delivers its result or error on the Android main thread.
 */
package com.syririx.library.rx;

import com.syririx.library.http.HttpResult;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * 在io线程请求, 在主线程回调
     */
    public static <T> SingleTransformer<HttpResult<T>, HttpResult<T>> defaultSchedulers_single() {
        return new SingleTransformer<HttpResult<T>, HttpResult<T>>() {
            @Override
            public SingleSource<HttpResult<T>> apply(Single<HttpResult<T>> upstream) {
                // subscribeOn decides where the request starts; observeOn decides where the
                // downstream callbacks run.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
