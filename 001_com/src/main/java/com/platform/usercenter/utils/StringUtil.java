package com.platform.usercenter.utils;

import android.text.TextUtils;

/**
 * 密码规则: 8-16 位, 须同时含字母和数字, 只能是字母、数字与常见符号
 */
public class StringUtil {
    public static final int PSW_LEGAL = 0;
    public static final int PSW_EMPTY = 1;
    public static final int PSW_LENGTH_ERROR = 2;
    public static final int PSW_FORMAT_ERROR = 3;

    public static int checkPswIsLegal(String password) {
        if (TextUtils.isEmpty(password)) {
            return PSW_EMPTY;
        }
        if (password.length() < 8 || password.length() > 16) {
            return PSW_LENGTH_ERROR;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Only printable ASCII 0x21-0x7e passes, so spaces, non-ASCII letters and control
            // characters fail.
            if (c > 0x7e || c < 0x21) {
                return PSW_FORMAT_ERROR;
            }
            if (Character.isLetter(c)) {
                hasLetter = true;
            } else if (Character.isDigit(c)) {
                hasDigit = true;
            }
        }
        // E.g. "abcdefgh" fails on format (no digit) and "abc12345" passes; symbols count toward
        // length only.
        return hasLetter && hasDigit ? PSW_LEGAL : PSW_FORMAT_ERROR;
    }
}
