package com.syririx.cph.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App的本地设置(SharedPreferences "cph")
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("cph", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
