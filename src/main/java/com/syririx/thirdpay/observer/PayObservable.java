/*
 * Keeps observers in an ArrayList created on first registration and sends each pay outcome to
 * every registered observer.
 */
package com.syririx.thirdpay.observer;

import java.util.ArrayList;

public class PayObservable implements Observable {
    /**
     * Stays null until the first addObserver, so every other method returns early before any
     * registration; duplicates are kept and notified once per add.
     */
    private ArrayList<PayObserver> observers;

    @Override
    public void addObserver(PayObserver observer) {

        if (observers == null)
            observers = new ArrayList<>();
        observers.add(observer);
    }

    @Override
    public void removeObserver(PayObserver observer) {

        if (observers == null)
            return;
        // Removes only the first entry equal to the observer, so an observer added twice still
        // hears events once.
        observers.remove(observer);
    }

    @Override
    public void paySuccess(int payPlatform) {

        if (observers == null)
            return;
        // Observers are called in registration order on the caller's thread. A copy is walked,
        // so an observer may unregister itself from its callback.
        for (PayObserver observer : new ArrayList<>(observers)) {
            observer.paySuccess(payPlatform);
        }
    }

    @Override
    public void payFailed(int payPlatform) {
        if (observers == null)
            return;
        for (PayObserver observer : new ArrayList<>(observers)) {
            observer.payFailed(payPlatform);
        }
    }

    @Override
    public void payCanceled(int payPlatform) {
        if (observers == null)
            return;
        for (PayObserver observer : new ArrayList<>(observers)) {
            observer.payCanceled(payPlatform);
        }
    }
}
