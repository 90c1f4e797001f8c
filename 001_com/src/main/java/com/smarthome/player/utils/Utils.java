package com.smarthome.player.utils;

import android.app.Activity;

/**
 * Small helpers of the player's screens.
 */
public class Utils {

    /** Turns the player's screen to the orientation asked (full screen, reverse landscape ...). */
    public static void setRequestedOrientation(Activity activity, int requestedOrientation) {
        // A null activity is ignored rather than throwing.
        if (activity != null) {
            activity.setRequestedOrientation(requestedOrientation);
        }
    }
}
