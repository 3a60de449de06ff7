/*
 * Plain unit checks, without Robolectric, of the validators the forms call:
 * CommonUtils.isMobileNO, CommonUtils.isEmail and IdcardValidator.isValidatedAllIdcard. Each
 * accepted input is paired with near misses that differ in one respect, so a failure points at the
 * rule that changed.
 */
package com.obneria.talentapp.common;

import com.obneria.talentapp.common.utils.CommonUtils;
import com.obneria.talentapp.common.utils.IdcardValidator;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks the forms run before sending: phone (login, register, password, feedback), e-mail
 * (feedback, real-name) and ID number (real-name, talent application).
 */
public class ContactChecksTest {
    @Test
    public void mobileNeedsElevenDigitsStartingOneThreeToNine() {
        assertTrue(CommonUtils.isMobileNO("13800000001"));
        assertTrue(CommonUtils.isMobileNO("19912345678"));
        // The second digit 2 is outside the allowed 3 to 9.
        assertFalse(CommonUtils.isMobileNO("12345678901"));
        // Ten digits, and on the next line twelve: the length must be exactly eleven.
        assertFalse(CommonUtils.isMobileNO("1380000000"));
        assertFalse(CommonUtils.isMobileNO("138000000012"));
        assertFalse(CommonUtils.isMobileNO("1380000000a"));
        // A leading space is not trimmed, so callers must pass the bare number.
        assertFalse(CommonUtils.isMobileNO(" 13800000001"));
        assertFalse(CommonUtils.isMobileNO(""));
    }

    @Test
    public void emailNeedsNameAtAndDottedDomain() {
        // Dots, a hyphen and a plus in the name, and a domain with several labels, are all
        // accepted.
        assertTrue(CommonUtils.isEmail("li.ming-1+x@mail.example.cn"));
        assertTrue(CommonUtils.isEmail("a@qq.com"));
        assertFalse(CommonUtils.isEmail("a.qq.com"));
        assertFalse(CommonUtils.isEmail("a@qq"));
        assertFalse(CommonUtils.isEmail("a@qq."));
        assertFalse(CommonUtils.isEmail("a@@qq.com"));
        assertFalse(CommonUtils.isEmail("@qq.com"));
        assertFalse(CommonUtils.isEmail("a b@qq.com"));
        assertFalse(CommonUtils.isEmail(""));
    }

    @Test
    public void eighteenDigitIdNeedsRegionRealDateAndCheckDigit() {
        assertTrue(IdcardValidator.isValidatedAllIdcard("11010519491231002X"));
        // The check digit X is accepted in either case.
        assertTrue(IdcardValidator.isValidatedAllIdcard("11010519491231002x"));
        // 29 February 2000 is a real day, since 2000 is a leap year.
        assertTrue(IdcardValidator.isValidatedAllIdcard("440304200002291236"));
        assertTrue(IdcardValidator.isValidatedAllIdcard("320102199001010192"));
        // wrong check digit
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105194912310021"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("320102199001010193"));
        // right check digit, but 30 February, a future day, a day before 1900, no such region
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105200002301237"));
        // The birth years 2099 and, on the next line, 1899 are outside the accepted range, and
        // region 99 on the line after does not exist.
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105209901010020"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105189912310023"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("990105194912310023"));
        // X only as the check digit
        assertFalse(IdcardValidator.isValidatedAllIdcard("1101051949123100XX"));
    }

    @Test
    public void fifteenDigitIdNeedsDigitsRegionAndDate() {
        assertTrue(IdcardValidator.isValidatedAllIdcard("110105491231002"));
        // Date field 490230, that is 30 February 1949 in the fifteen-digit form's two-digit year.
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105490230002"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("990105491231002"));
        // The fifteen-digit form takes no X at all.
        assertFalse(IdcardValidator.isValidatedAllIdcard("11010549123100X"));
    }

    @Test
    public void idOfOtherLengthFails() {
        // Seventeen, sixteen and nineteen characters and the empty string: only lengths 15 and 18
        // can pass.
        assertFalse(IdcardValidator.isValidatedAllIdcard("11010519491231002"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("1101054912310021"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("11010519491231002X0"));
        assertFalse(IdcardValidator.isValidatedAllIdcard(""));
    }
}
