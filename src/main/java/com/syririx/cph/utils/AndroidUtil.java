package com.syririx.cph.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AndroidUtil {

    /**
     * 获取版本号(versionCode), 获取失败返回0
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 设备标识(ANDROID_ID), 没有时为空字符串
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
