package com.platform.usercenter.tools.datastructure;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 列表工具
 */
public class Lists {
    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
