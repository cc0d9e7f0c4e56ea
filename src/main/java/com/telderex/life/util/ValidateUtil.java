/*
 * Validates phone numbers with a regular expression after trimming surrounding whitespace.
 */
package com.telderex.life.util;

import java.util.regex.Pattern;

public class ValidateUtil {

    /**
     * Anchored at both ends, so any extra characters fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
