/*
 * String values for the type field of SMS code requests, such as CphService.sendSmsCode.
 */
package com.syririx.cph.api;

public class ApiConstants {

    public static String SMS_TYPE_LOGIN = "login";
    public static String SMS_TYPE_REGISTER = "register";
    public static String SMS_TYPE_BIND = "bind";
    public static String SMS_TYPE_CHECK = "check";
}
