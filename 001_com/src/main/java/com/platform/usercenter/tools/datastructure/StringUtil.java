package com.platform.usercenter.tools.datastructure;

/**
 * 字符串判空
 */
public class StringUtil {
    /**
     * Null and zero-length are both empty; whitespace-only text is not.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
