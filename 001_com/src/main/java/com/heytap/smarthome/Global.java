package com.heytap.smarthome;

import com.heytap.smarthome.ui.main.entity.SharedHistoriesBoWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide state of the main process.
 */
public class Global {
    /** The shared-message bubbles of the home page, per home id. */
    public static final Map<String, List<SharedHistoriesBoWrapper>> sMainSharedMsgMap = new HashMap<>();
    /** The main screen was opened right after the privacy consent (this start / the one being made). */
    public static boolean sIsCTALaunch;
    /**
     * Written by LauncherActivity from the consent result, right before it opens the main screen.
     */
    public static boolean sIsCTALaunchTmp;

    private Global() {
    }
}
