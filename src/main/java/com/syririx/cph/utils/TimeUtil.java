/*
 * Splits a count of seconds into hours, minutes and seconds and formats it as a Chinese duration
 * string.
 */
package com.syririx.cph.utils;

import java.util.Locale;

public class TimeUtil {

    public static String getHumanTime(long second) {

        TimeBean duration = getDuration(second);

        // Each part is padded to two digits, but hours are not wrapped at 24, so 90000 gives
        // 25时00分00秒.
        return String.format(Locale.CHINA, "%02d时%02d分%02d秒", duration.getHour(), duration.getMinute(), duration.getSecond());
    }

    public static TimeBean getDuration(long second) {

        // Integer division removes whole hours and then whole minutes: for 3725, hour is 1 with
        // 125 left, minute is 2 and second is 5, shown as 01时02分05秒.
        long hour = second / 3600;
        second = second - hour * 3600;
        long minute = second / 60;
        second = second - minute * 60;
        return new TimeBean(hour, minute, second);
    }

    public static class TimeBean {

        long hour;
        long minute;
        long second;

        public TimeBean(long hour, long minute, long second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        public long getHour() {
            return hour;
        }

        public long getMinute() {
            return minute;
        }

        public long getSecond() {
            return second;
        }
    }
}
