/*
 * Checks and formats user input strings. Mobile numbers must be 11 digits starting with 1 and are
 * grouped 3-4-4 with spaces, and cleanMobileNum removes that grouping so a formatted number can be
 * checked again. Plate numbers are matched against one compiled pattern and shown with a space
 * after the second character. Amounts in cents and durations in seconds are turned into text.
 */
package com.syririx.cph.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtil {

    private static Pattern mobilePattern = Pattern.compile("1\\d{10}");
    /**
     * Accepts 7 or 8 characters: a first character from the listed set or A-Z, one letter, four or
     * five letters or digits, and a last character that is a letter, a digit or one of the listed
     * characters.
     */
    private static Pattern plateNumberPattern = Pattern.compile("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4,5}[A-Z0-9挂学警港澳]{1}$");

    public static String cleanMobileNum(String mobileNum) {
        return mobileNum.replace(" ", "");
    }

    public static boolean isMobileNumber(String mobileNum) {
        Matcher m;
        // matches() needs the whole string to fit, so any space or extra digit fails; run
        // cleanMobileNum first on grouped input.
        m = mobilePattern.matcher(mobileNum);
        return m.matches();
    }

    /**
     * 格式化手机号码,去除多余的空格
     * @param mobile 手机号码
     */
    public static String formatMobileNumber(String mobile) {
        String result;
        if ((mobile == null) || (mobile.length() == 0)) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Builds the 3-4-4 grouping as characters arrive: "13812345678" becomes "138 1234
            // 5678", and input that already has spaces at indexes 3 and 8 keeps them without
            // doubling them.
            for (int i = 0; i < mobile.length(); i++) {
                //第3、8位的字符原样保留,其余位置跳过空格
                if ((i == 3) || (i == 8) || mobile.charAt(i) != ' ') {
                    builder.append(mobile.charAt(i));
                    //长度为4、9时在最后一个字符前面加空格
                    if ((builder.length() == 4) || (builder.length() == 9)) {
                        if (builder.charAt(builder.length() - 1) != ' ') {
                            builder.insert(builder.length() - 1, ' ');
                        }
                    }
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public static boolean isPlateNumber(String plateNumber) {
        boolean isPlateNumber;
        if (TextUtils.isEmpty(plateNumber)) {
            isPlateNumber = false;
        } else {
            Matcher m = plateNumberPattern.matcher(plateNumber);
            isPlateNumber = m.matches();
        }
        return isPlateNumber;
    }

    public static String formatPlateNumber(String plateNumber) {
        String result;
        if (plateNumber == null) {
            result = "";
        } else if (!isPlateNumber(plateNumber)) {
            result = "";
        } else {
            // Only valid plates reach this branch, e.g. "AB12345" becomes "AB 12345"; null or
            // invalid input gives an empty string.
            StringBuilder builder = new StringBuilder(plateNumber);
            builder.insert(2, " ");
            result = builder.toString();
        }
        return result;
    }

    public static String humanTime(long second) {
        // Splits seconds into hours, minutes and seconds, e.g. 3725 gives "01:02:05"; %02d only
        // sets a minimum width, so hours above 99 print with more digits.
        long hour = second / 3600;
        second = second - 3600 * hour;
        long minute = second / 60;
        second = second - 60 * minute;
        return String.format(Locale.CHINA,"%02d", hour) +
                ":" +
                String.format(Locale.CHINA,"%02d", minute) +
                ":" +
                String.format(Locale.CHINA,"%02d", second);
    }

    /**
     * 计算价格（单位：分）的显示模式
     * @param money 金额
     * @return 金额显示format
     */
    public static String formatMoney(int money) {
        // The input is in cents: 12345 gives "123.45", and formatRMB gives "¥123.45".
        return String.format(Locale.CHINA,"%.2f", (float) money / 100);
    }

    public static String formatRMB(int money) {
        return  String.format(Locale.CHINA,"¥%.2f", (float) money / 100);
    }
}
