package com.heytap.smarthome.heyplugin.util;

import java.util.Collection;

/**
 * List checks of the plugin container.
 */
public class ListUtils {
    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
