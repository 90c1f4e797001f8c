/*
 * Null-safe size and emptiness checks for lists.
 */
package com.heytap.smarthome.api.autoscan.util;

import java.util.List;

public class ListUtils {
    /**
     * True when the list is null or smaller than minSize; size 2 with minSize 3 gives true, and
     * minSize 0 gives true only for null.
     */
    public static <E> boolean checkListNullOrSize(List<E> list, int minSize) {
        return list == null || list.size() < minSize;
    }

    public static <E> boolean isNotNullOrEmpty(List<E> list) {
        return (list == null || list.isEmpty()) ? false : true;
    }

    public static <E> boolean isNullOrEmpty(List<E> list) {
        return list == null || list.isEmpty();
    }
}
