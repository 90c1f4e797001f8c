package com.heytap.smarthome.jumpnative;

/**
 * State shared between the main page and the native plugin pages of the process.
 */
public class ProcessStaticRecord {
    /** The main page was closed by a device control center (not by the user); it is not to be treated as an exit. */
    public static volatile boolean mFinishByCenterControl = false;
}
