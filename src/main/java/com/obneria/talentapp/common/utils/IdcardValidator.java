/*
 * Accepts an ID number by its length: 15 digits need a listed two-digit region prefix and a real
 * 19yy birth date, and 18 characters need the same plus a last character that matches a weighted
 * sum of the first 17. isDate judges the date in both cases.
 */
package com.obneria.talentapp.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks mainland resident ID numbers: 18 characters (17 digits and a check digit or X) or the old
 * 15 digits, each with a known region code and a real birth date.
 */
public class IdcardValidator {
    private static final List<String> REGIONS = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
            "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50",
            "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            // This form has no check character; its yyMMdd birth date gets "19" in front, so
            // 850101 is tested as 19850101.
            return idcard.matches("\\d{15}") && REGIONS.contains(idcard.substring(0, 2))
                    && isDate("19" + idcard.substring(6, 12));
        }
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dXx]")
                || !REGIONS.contains(idcard.substring(0, 2)) || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex above has already made these 17 characters digits.
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the expected character, e.g. 0 gives '1' and 2 gives 'X';
        // toUpperCase lets a lowercase x pass.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
    }

    // yyyyMMdd, a real day between 1900 and today.
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects days that don't exist, such as 20180230, instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
