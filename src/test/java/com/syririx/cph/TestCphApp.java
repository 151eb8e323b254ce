package com.syririx.cph;

import java.lang.reflect.Field;

import com.syririx.thirdpay.observer.PayEvent;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The Application Robolectric creates for each test (it takes "Test" + the manifest's class):
 * the app's own start, plus two resets. ButterKnife's click debouncing turns clicks back on from a
 * main-looper post, which a test ending right after a click leaves unrun; without the reset the
 * next test's first click is dropped. PayEvent, a singleton too, would keep the pay screens of
 * earlier tests listening for payments.
 */
public class TestCphApp extends CphApp {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field payEvent = PayEvent.class.getDeclaredField("instance");
            payEvent.setAccessible(true);
            payEvent.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
