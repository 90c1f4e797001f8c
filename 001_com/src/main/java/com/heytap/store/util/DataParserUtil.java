package com.heytap.store.util;

import android.text.TextUtils;

/** Checks of values parsed from store links and tabs. */
public class DataParserUtil {

    /** Whether the text is a (non-empty) whole number. */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }
}
