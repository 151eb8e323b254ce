/*
 * Process-wide entry point that owns one PayObservable and forwards registration and each pay
 * outcome to it, so payment code and listeners share a single observer list.
 */
package com.syririx.thirdpay.observer;

public class PayEvent {
    private static PayEvent instance;
    private PayObservable payObservable;

    /**
     * Double-checked lazy creation: the second null test inside the lock keeps two racing first
     * callers from building two instances.
     */
    public static PayEvent getDefault() {
        if (instance == null) {
            synchronized (PayEvent.class) {
                if (instance == null)
                    instance = new PayEvent();
            }
        }
        return instance;
    }

    private PayEvent() {
        payObservable = new PayObservable();
    }

    public void register(PayObserver observer) {
        payObservable.addObserver(observer);
    }

    public void unregister(PayObserver observer) {
        payObservable.removeObserver(observer);
    }

    public void paySuccess(int payPlatform) {
        payObservable.paySuccess(payPlatform);
    }

    public void payFailed(int payPlatform) {
        payObservable.payFailed(payPlatform);
    }

    public void payCanceled(int payPlatform) {
        payObservable.payCanceled(payPlatform);
    }
}
