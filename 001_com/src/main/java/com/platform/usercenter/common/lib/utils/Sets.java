package com.platform.usercenter.common.lib.utils;

import java.util.HashSet;

/** Set factory. */
public class Sets {
    /**
     * Returns a new empty set on each call, free to modify.
     */
    public static <E> HashSet<E> newHashSet() {
        return new HashSet<>();
    }
}
