package com.platform.usercenter.common.lib.utils;

import java.util.ArrayList;

/**
 * List 工厂
 */
public class Lists {
    /**
     * Returns a new empty list on each call, free to modify.
     */
    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
