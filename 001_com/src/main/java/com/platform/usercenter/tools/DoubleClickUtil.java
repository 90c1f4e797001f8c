package com.platform.usercenter.tools;

import android.os.SystemClock;

/** Tells a second click (or back press) that follows the previous one too closely. */
public class DoubleClickUtil {
    private static final long INTERVAL_MS = 500;
    private static long sLastClick;

    public static synchronized boolean isDouble() {
        long now = SystemClock.elapsedRealtime();
        // The first call is never a double. Every call moves the mark, so taps 400 ms apart keep
        // counting as doubles. The state is shared by all callers.
        boolean isDouble = sLastClick != 0 && now - sLastClick < INTERVAL_MS;
        sLastClick = now;
        return isDouble;
    }
}
