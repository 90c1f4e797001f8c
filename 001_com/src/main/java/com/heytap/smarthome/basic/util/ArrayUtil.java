/*
 * Reports whether an object array is null or has length zero.
 */
package com.heytap.smarthome.basic.util;

public class ArrayUtil {

    public static <T> boolean isNullOrEmpty(T[] arr) {
        if (arr == null || arr.length == 0) {
            return true;
        }
        return false;
    }
}
