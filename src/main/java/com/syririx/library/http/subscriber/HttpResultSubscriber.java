/*
 * Adapts an RxJava Single of HttpResult into two callbacks that subclasses implement: _onSuccess
 * with the unwrapped data, or _onError with a Throwable carrying a user-facing message. A reply
 * flagged unsuccessful becomes an ApiError, and transport failures are mapped by exception type to
 * fixed Chinese messages.
 */
package com.syririx.library.http.subscriber;

import com.syririx.library.http.HttpResult;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public abstract class HttpResultSubscriber<T> implements SingleObserver<HttpResult<T>> {


    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onSuccess(@NonNull HttpResult<T> tHttpResult) {
        // The error path keeps the server's own code and message, so callers can tell an ApiError
        // from a network failure by its type.
        if (tHttpResult.isSuccess()){
            _onSuccess(tHttpResult.getData());
        }else{
            _onError(new ApiError(tHttpResult.getError(),tHttpResult.getErrorMsg()));
        }

    }


    public abstract void _onSuccess(T t);
    public abstract void _onError(Throwable e);


    //自定义服务器错误
    public static class ApiError extends Exception {
        /**
         * Server error code as a string, read directly by callers; the message travels through
         * Exception.
         */
        public String code;
        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }


    }


    private static final String CONNECT_EXCEPTION = "网络连接异常，请检查您的网络状态";
    private static final String NETWORK_EXCEPTION = "网络异常，请检查您的网络状态";
    private static final String SOCKET_TIMEOUT_EXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试";
    private static final String SERVER_EXCEPTION = "服务器开小差了，稍后再试";

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            // A cancelled subscription is swallowed here: neither callback fires.
            if (e instanceof CancellationException){
                //取消订阅

            }else{
                e.printStackTrace();
                //判断下异常类型
                if (e instanceof SocketTimeoutException) {
                    _onError(new Throwable(SOCKET_TIMEOUT_EXCEPTION));
                } else if (e instanceof ConnectException) {
                    _onError(new Throwable(CONNECT_EXCEPTION));
                } else if (e instanceof IOException) {
                    _onError(new Throwable(NETWORK_EXCEPTION));
                } else if (e instanceof HttpException) {
                    _onError(new Throwable(SERVER_EXCEPTION));
                }else {
                    // With no message, toString still yields the exception class name, so the
                    // wrapped Throwable has a non-null message.
                    if(e.getMessage()==null){
                        _onError(new Throwable(e.toString()));
                    }else{
                        _onError(new Throwable(e.getMessage()));
                    }
                }
            }

        } else {
            _onError(new Exception("未知错误"));
        }

    }
}
