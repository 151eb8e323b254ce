/*
 * Holds pay observers and relays success, failure and cancel events, each tagged with a platform
 * code.
 */
package com.syririx.thirdpay.observer;

public interface Observable {
    void addObserver(PayObserver observer);

    void removeObserver(PayObserver observer);

    void paySuccess(int payPlatform);

    void payFailed(int payPlatform);

    void payCanceled(int payPlatform);
}
