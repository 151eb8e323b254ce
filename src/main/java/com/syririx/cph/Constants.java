/*
 * Holds app-wide settings and the corner points of the service area on the map. The settings are
 * the server base addresses and the WeChat app id, each read once from a JVM system property when
 * the class loads, with a built-in fallback.
 */
package com.syririx.cph;

import com.amap.api.maps.model.LatLng;

import java.net.URI;

public class Constants {

    /**
     * 服务器地址是设置项: 系统属性 cph.api_base_url / cph.h5_base_url / cph.ocr_base_url 可以把它们
     * 指向本机的服务(测试和本地运行), 没有设置时用正式地址。
     */
    public static final String API_BASE_URL = setting("cph.api_base_url", "https://api.cph.example/");
    public static final String H5_APP_BASE_URL = setting("cph.h5_base_url", "https://h5.cph.example/");
    public static final String OCR_BASE_URL = setting("cph.ocr_base_url", "https://ocr.service.example/");
    // H5页面所在的主机, 打开这个主机的页面时带上 access_token
    public static final String H5_SERVER_HOST = URI.create(H5_APP_BASE_URL).getHost();

    public static final String WX_APP_ID = setting("cph.wx_app_id", "wxcph000000000000");

    // 服务区域(苏州)的东南角和西北角
    public static final LatLng SuZhouSE = new LatLng(31.10, 120.90);
    public static final LatLng SuZhouNW = new LatLng(31.50, 120.40);

    /**
     * Returns the fallback both when the property is absent and when it is set to an empty string,
     * so clearing a property restores the default.
     */
    private static String setting(String key, String defaultValue) {
        String value = System.getProperty(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
