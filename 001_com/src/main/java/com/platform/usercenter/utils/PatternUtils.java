/*
 * Checks whether a whole string fits a loose email pattern, or is six or more digits for mobile
 * numbers.
 */
package com.platform.usercenter.utils;

/**
 * 正则匹配帮助类
 *
 */
public class PatternUtils {

    public static boolean matchEmailSimple(String args) {
        String emailPattern = "[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}";
        return args.matches(emailPattern);
    }

    public static boolean matchMobileSimple(String args) {
        return args.matches("\\d{6,}");
    }
}
