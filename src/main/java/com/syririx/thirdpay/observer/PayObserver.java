/*
 * Receives pay outcomes, each with an int platform code such as PayPlatform's constants.
 */
package com.syririx.thirdpay.observer;

public interface PayObserver {
    void paySuccess(int payPlatform);

    void payFailed(int payPlatform);

    void payCanceled(int payPlatform);
}
