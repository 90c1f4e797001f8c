package com.platform.usercenter.common.lib.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Map 工厂
 */
public class Maps {
    /**
     * Returns a new empty map on each call, free to modify.
     */
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    /**
     * Iteration follows insertion order.
     */
    public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
        return new LinkedHashMap<>();
    }
}
