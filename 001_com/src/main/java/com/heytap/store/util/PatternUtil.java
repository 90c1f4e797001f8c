package com.heytap.store.util;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** Regular-expression checks on store links. */
public class PatternUtil {

    /** Whether the regex matches somewhere in the text. */
    public static boolean find(String text, String regex) {
        // An empty text or regex gives false.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regex)) return false;
        // The regex is compiled on every call; an invalid one gives false instead of throwing.
        try {
            return Pattern.compile(regex).matcher(text).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
