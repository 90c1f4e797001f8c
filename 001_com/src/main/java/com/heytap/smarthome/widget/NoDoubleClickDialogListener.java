package com.heytap.smarthome.widget;

import android.content.DialogInterface;
import android.os.SystemClock;

/** Dialog button listener that ignores a second tap arriving within its interval. */
public abstract class NoDoubleClickDialogListener implements DialogInterface.OnClickListener {
    private final long mInterval;
    /**
     * -1 means no tap has been accepted yet, so the first tap always goes through.
     */
    private long mLastClickTime = -1;

    public NoDoubleClickDialogListener() {
        this(NoDoubleClickListener.MIN_CLICK_DELAY_TIME);
    }

    public NoDoubleClickDialogListener(long interval) {
        mInterval = interval;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime >= 0 && now - mLastClickTime < mInterval) {
            return;
        }
        // Only an accepted tap restarts the interval. For example, at 500 ms, taps at 0, 300 and
        // 600 ms: 0 and 600 are handled.
        mLastClickTime = now;
        noDoubleClick(dialog, which);
    }

    protected abstract void noDoubleClick(DialogInterface dialog, int which);
}
