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
        assertFalse(ValidatorUtil.isPlateNumber("苏E123学4"));
        assertFalse(ValidatorUtil.isPlateNumber("苏e12345"));
        assertFalse(ValidatorUtil.isPlateNumber("苏112345"));
        assertFalse(ValidatorUtil.isPlateNumber("苏E1234"));
        assertFalse(ValidatorUtil.isPlateNumber("苏E1234567"));
        assertFalse(ValidatorUtil.isPlateNumber(""));
        assertEquals("苏E 12345", ValidatorUtil.formatPlateNumber("苏E12345"));
        assertEquals("", ValidatorUtil.formatPlateNumber("苏E1234"));
    }
}
