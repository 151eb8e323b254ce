/*
 * Keeps the running Application in a static field set in onCreate; getInstance returns null before
 * that.
 */
package com.syririx.library;

import android.app.Application;

/**
 * 公共库的Application, 提供全局的Context
 */
public class MyApp extends Application {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
