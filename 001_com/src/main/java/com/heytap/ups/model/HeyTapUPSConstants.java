package com.heytap.ups.model;

/** UPS SDK switches. */
public class HeyTapUPSConstants {
    /** Whether the SDK runs in the changed (test) model; off. */
    public static boolean changeModel() {
        // Always false, so anything that branches on it takes the normal path.
        return false;
    }
}
