/*
 * Answers whether the user guide is needed; it always returns false.
 */
package com.heytap.smarthome.util;

public class UserGuideUtil {

    public static boolean isNeedUserGuide() {
        return false;
    }
}
