/*
 * Holds one public, non-final static String for use as a log tag.
 */
package com.heytap.smarthome.basic.util;

public class Comm {
    public static String TAG = "alexmorgan";
}
