package com.heytap.smarthome.ui.adddevice.main;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Item animator of the nearby-device list: found devices fade in and removed ones fade out, without flicker on change. */
public class AutomaticScanningAnimator extends DefaultItemAnimator {
    /**
     * 300 ms for every kind of item animation.
     */
    private static final long DURATION = 300;

    public AutomaticScanningAnimator() {
        setAddDuration(DURATION);
        setRemoveDuration(DURATION);
        setMoveDuration(DURATION);
        setChangeDuration(DURATION);
        // Without change animations, an updated row is redrawn in place instead of cross-fading
        // with a copy.
        setSupportsChangeAnimations(false);
    }
}
