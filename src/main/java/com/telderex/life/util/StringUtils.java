/*
 * Null-tolerant string helpers: defaulting null to empty, empty and blank checks, and extracting
 * digit runs.
 */
package com.telderex.life.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /** null becomes "". */
    public static String getString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmpty(String str) {
        // Whitespace counts as content here, so " " is not empty, unlike in isNotBlank.
        return str == null || str.length() == 0;
    }

    /** Not null and not only whitespace. */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static String nullStrToEmpty(Object str) {
        return str == null ? "" : str.toString();
    }

    /** Every run of digits in the text, in order. */
    public static List<String> getNumString(String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        // Runs are greedy and split by any non-digit: "a12b3.45" gives ["12", "3", "45"], so
        // decimals come apart.
        Matcher m = Pattern.compile("\\d+").matcher(str);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }
}
