package com.smarthome.player.utils;

/**
 * Text helpers of the player.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty; whitespace-only text does not.
        return text == null || text.length() == 0;
    }
}
