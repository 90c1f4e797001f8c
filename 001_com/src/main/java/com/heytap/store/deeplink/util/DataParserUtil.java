/*
 * Turns strings into numbers with a fallback: each parser returns the given default, or zero for
 * the one-argument forms, instead of throwing when the text is null or not a number.
 */
package com.heytap.store.deeplink.util;

public class DataParserUtil {

    /**
     * Null is checked first because Float.parseFloat throws on null, and any other bad text is
     * logged and mapped to the default. Leading and trailing whitespace is accepted, so " 2.5"
     * gives 2.5.
     */
    public static float parseFloatOr(String input, float defaultValue) {
        if (input == null) {
            return defaultValue;
        }

        try {
            return Float.parseFloat(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;

    }

    private static final String TAG = com.heytap.store.util.DataParserUtil.class.getSimpleName();

    public DataParserUtil() {
    }

    /**
     * Integer.parseInt does not trim and rejects decimals, so " 12" and "1.5" both fall back to
     * the default, as does null.
     */
    public static int parseIntOr(String Input, int defaultValue) {
        try {
            return Integer.parseInt(Input);
        } catch (Exception e) {
            return defaultValue;
        }

    }

    public static int parseInt(String Input) {
        return parseIntOr(Input, 0);
    }

    public static long parseLong(String input) {
        return parseLongOr(input, 0);
    }

    public static float parseFloat(String Input) {
        return parseFloatOr(Input, 0);
    }

    public static long parseLongOr(String Input, int defaultValue) {
        try {
            return Long.parseLong(Input);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDoubleOr(String input, int defaultValue) {
        try {
            return Double.parseDouble(input);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static double parseDouble(String input) {
        return parseDoubleOr(input, 0);
    }
}
