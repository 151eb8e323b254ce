/*
 * Integer platform codes passed to pay observers to identify the reporting platform.
 */
package com.syririx.thirdpay.platform;

public class PayPlatform {
    public static final int PLATFORM_ALI = 0;
    public static final int PLATFORM_WX = 1;
}
