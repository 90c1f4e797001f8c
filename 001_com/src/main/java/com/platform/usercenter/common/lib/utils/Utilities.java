package com.platform.usercenter.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Collection;
import java.util.Map;

/**
 * 用户中心常用工具
 */
public class Utilities {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** 存库用: true 为 1, false 为 0 */
    public static int value(boolean b) {
        return b ? 1 : 0;
    }

    public static long value(long l) {
        return l;
    }

    public static float value(float f) {
        return f;
    }

    /**
     * Null becomes "" so callers never store or send null.
     */
    public static String value(String s) {
        return s == null ? "" : s;
    }

    public static int value(Integer i) {
        return i == null ? 0 : i;
    }

    public static long value(Long l) {
        return l == null ? 0L : l;
    }

    /**
     * Any parse failure, including null or "12a", returns defValue; "-5" gives -5.
     */
    public static int getInt(String s, int defValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int getInt(String s) {
        return getInt(s, 0);
    }

    public static long getLong(String s, long defValue) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long getLong(String s) {
        return getLong(s, 0L);
    }

    /**
     * Throws IllegalStateException on the main thread; use at the top of blocking methods.
     */
    public static void checkNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This method should not be called from the main thread");
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view supplies a window token so the keyboard can still
        // be hidden.
        hideSoftKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Without a focused view nothing is shown.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 138****8000 */
    public static String hideMobile(String mobile) {
        // Shorter than 7 chars is returned unchanged; "13800138000" gives "138****8000" (first 3,
        // last 4).
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** ab***@example.com */
    public static String hideEmail(String email) {
        if (TextUtils.isEmpty(email) || !email.contains("@")) {
            return email;
        }
        int at = email.indexOf('@');
        String name = email.substring(0, at);
        String head = name.length() <= 2 ? name.substring(0, 1) : name.substring(0, 2);
        return head + "***" + email.substring(at);
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** 不允许输入空白字符 */
    public static InputFilter getNoWhitespacefilter() {
        // Returning null keeps the typed text as is; otherwise the stripped text replaces it, so
        // pasting "a b" enters "ab".
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c)) {
                    sb.append(c);
                }
            }
            return sb.length() == end - start ? null : sb.toString();
        };
    }
}
