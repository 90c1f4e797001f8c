package com.heytap.store.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null, empty and index checks used throughout the store pages.
 */
public class NullObjectUtil {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean notNull(Object o) {
        return o != null;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean notNullNotEmpty(CharSequence s) {
        return !isNullOrEmpty(s);
    }

    public static boolean notNullNotEmpty(Collection<?> c) {
        return !isNullOrEmpty(c);
    }

    public static boolean notNullNotEmpty(Map<?, ?> m) {
        return !isNullOrEmpty(m);
    }

    /** True when the list is null, empty, or has no element at index. */
    public static boolean isNullOrEmptyOrIndexOut(List<?> list, int index) {
        // A negative index counts as out of range, and an empty list fails every index, so no
        // separate empty check is needed.
        return list == null || index < 0 || index >= list.size();
    }

    public static boolean isIndexInOfBounds(List<?> list, int index) {
        return !isNullOrEmptyOrIndexOut(list, index);
    }

    /** True when there is no non-null element at index. */
    public static boolean isNullAt(List<?> list, int index) {
        // The bounds check runs first, so list.get never throws here.
        return isNullOrEmptyOrIndexOut(list, index) || list.get(index) == null;
    }
}
