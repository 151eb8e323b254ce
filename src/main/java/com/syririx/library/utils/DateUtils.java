/*
 * Converts between server date text and Date. A new SimpleDateFormat is made on every call, so
 * calls from different threads never share a formatter. Null or unparsable input gives null, and a
 * null Date gives an empty string.
 */
package com.syririx.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 解析服务器时间 yyyy-MM-dd HH:mm:ss, 无法解析时返回null
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            // DateFormat.parse(String) reads from the start of the text, so text trailing a valid
            // date is ignored.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 日期 yyyy-MM-dd, null 为空字符串
     */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
