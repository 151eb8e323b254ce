package com.syririx.cph;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The Application Robolectric creates for each test (it takes "Test" + the manifest's class):
 * the app's own start, plus one reset. ButterKnife's click debouncing turns clicks back on from a
 * main-looper post, which a test ending right after a click leaves unrun; without the reset the
 * next test's first click is dropped.
 */
public class TestCphApp extends CphApp {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
