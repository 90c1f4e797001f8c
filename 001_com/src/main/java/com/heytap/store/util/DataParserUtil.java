package com.heytap.store.util;

import android.text.TextUtils;

/** Checks and lenient parsing of values from store links, tabs and product pages. */
public class DataParserUtil {

    /** Whether the text is a (non-empty) whole number. */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits; a sign or decimal point gives
            // false.
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }

    /** The text as a whole number, or the default where it is none. */
    public static long parseLong(String input, long defaultValue) {
        try {
            // Trims first, so " 42 " gives 42; null, overflow or non-numeric text gives the
            // default.
            return Long.parseLong(input.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
