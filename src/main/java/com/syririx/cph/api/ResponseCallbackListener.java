/*
 * One-method callback that hands back a result of type T.
 */
package com.syririx.cph.api;

public interface ResponseCallbackListener<T> {
    void onResult(T result);
}
