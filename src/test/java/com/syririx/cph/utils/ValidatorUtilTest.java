/*
 * Pins down ValidatorUtil's static checks and formatters with worked inputs: mobile numbers, plate
 * numbers, amounts in fen shown as yuan, and second counts shown as a clock. The tests share no
 * state.
 */
package com.syririx.cph.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilTest {

    @Test
    public void mobileIsElevenDigitsFromOneOnceTheSpacesAreGone() {
        assertTrue(ValidatorUtil.isMobileNumber("13812345678"));
        assertFalse(ValidatorUtil.isMobileNumber("1381234567"));
        assertFalse(ValidatorUtil.isMobileNumber("138123456789"));
        assertFalse(ValidatorUtil.isMobileNumber("23812345678"));
        // Spaces make the raw check fail; cleanMobileNum removes them, and formatMobileNumber puts
        // them back in groups of 3, 4 and 4.
        assertFalse(ValidatorUtil.isMobileNumber("138 1234 5678"));
        assertTrue(ValidatorUtil.isMobileNumber(ValidatorUtil.cleanMobileNum("138 1234 5678")));
        assertEquals("138 1234 5678", ValidatorUtil.formatMobileNumber("13812345678"));
    }

    @Test
    public void plateIsARegionALetterAndFiveOrSixMore() {
        assertTrue(ValidatorUtil.isPlateNumber("苏E12345"));
        assertTrue(ValidatorUtil.isPlateNumber("苏EA1234"));
        assertTrue(ValidatorUtil.isPlateNumber("苏ED12345"));   // new energy: 8
        assertTrue(ValidatorUtil.isPlateNumber("苏E1234学"));   // suffix character last
        // The 学 character passes only in last place, not in the middle.
        assertFalse(ValidatorUtil.isPlateNumber("苏E123学4"));
        assertFalse(ValidatorUtil.isPlateNumber("苏e12345"));
        assertFalse(ValidatorUtil.isPlateNumber("苏112345"));
        // Length bounds: 6 and 9 characters fail, while 7 and 8 pass above.
        assertFalse(ValidatorUtil.isPlateNumber("苏E1234"));
        assertFalse(ValidatorUtil.isPlateNumber("苏E1234567"));
        assertFalse(ValidatorUtil.isPlateNumber(""));
        assertEquals("苏E 12345", ValidatorUtil.formatPlateNumber("苏E12345"));
        // An invalid plate formats to an empty string rather than being echoed; a valid one gets a
        // space after its second character.
        assertEquals("", ValidatorUtil.formatPlateNumber("苏E1234"));
    }

    @Test
    public void moneyInFenShowsAsYuanWithTwoDecimals() {
        // 1234 fen is 12.34 yuan, and 5 fen keeps its leading zero as 0.05; formatRMB adds the ¥
        // sign and still shows two decimals for zero.
        assertEquals("12.34", ValidatorUtil.formatMoney(1234));
        assertEquals("0.05", ValidatorUtil.formatMoney(5));
        assertEquals("¥1234.56", ValidatorUtil.formatRMB(123456));
        assertEquals("¥0.00", ValidatorUtil.formatRMB(0));
    }

    @Test
    public void secondsShowAsHoursMinutesSecondsWithHoursPastADay() {
        assertEquals("00:00:59", ValidatorUtil.humanTime(59));
        assertEquals("01:02:05", ValidatorUtil.humanTime(3725));
        // 90000 seconds is exactly 25 hours, shown as 25 rather than folded into days.
        assertEquals("25:00:00", ValidatorUtil.humanTime(90000));
    }
}
