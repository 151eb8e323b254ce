package com.syririx.cph.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ValidatorUtilTest {

    @Test
    public void moneyInFenShowsAsYuanWithTwoDecimals() {
        assertEquals("12.34", ValidatorUtil.formatMoney(1234));
        assertEquals("0.05", ValidatorUtil.formatMoney(5));
        assertEquals("¥1234.56", ValidatorUtil.formatRMB(123456));
        assertEquals("¥0.00", ValidatorUtil.formatRMB(0));
    }

    @Test
    public void secondsShowAsHoursMinutesSecondsWithHoursPastADay() {
        assertEquals("00:00:59", ValidatorUtil.humanTime(59));
        assertEquals("01:02:05", ValidatorUtil.humanTime(3725));
        assertEquals("25:00:00", ValidatorUtil.humanTime(90000));
    }
}
