package com.heytap.smarthome.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second tap arriving within {@link #MIN_CLICK_DELAY_TIME} ms of the
 * last accepted one. Subclasses override {@link #noDoubleClick(View)} (older screens override
 * {@link #onNoDoubleClick(View)}).
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;

    private final long mInterval;
    private long mLastClickTime = -1;

    public NoDoubleClickListener() {
        this(MIN_CLICK_DELAY_TIME);
    }

    public NoDoubleClickListener(long interval) {
        mInterval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is not affected by changes to the wall clock; -1 lets the first tap
        // through.
        if (mLastClickTime >= 0 && now - mLastClickTime < mInterval) {
            return;
        }
        // Ignored taps do not restart the interval. For example, taps at 0, 400 and 700 ms: 0 and
        // 700 are handled.
        mLastClickTime = now;
        noDoubleClick(v);
    }

    /**
     * By default this forwards the click, so a subclass that overrides either method receives it.
     */
    protected void noDoubleClick(View v) {
        onNoDoubleClick(v);
    }

    protected void onNoDoubleClick(View v) {
    }
}
