package com.heytap.smarthome.jumpnative;

/**
 * Static state of the main process shared by the jump paths.
 */
public class ProcessStaticRecord {
    /** The main screen was finished by the central control (not by the user leaving it). */
    public static boolean mFinishByCenterControl = false;

    /**
     * Not instantiable; only the static field is used.
     */
    private ProcessStaticRecord() {
    }
}
