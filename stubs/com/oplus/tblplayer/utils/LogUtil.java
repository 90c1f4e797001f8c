// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): its log.
package com.oplus.tblplayer.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
