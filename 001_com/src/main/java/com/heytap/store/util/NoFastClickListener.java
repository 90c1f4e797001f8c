package com.heytap.store.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming faster than the interval after the last one.
 */
public abstract class NoFastClickListener implements View.OnClickListener {

    public static final long FAST_CLICK_INTERVAL = 500L;

    private final long interval;
    private long lastClick;

    public NoFastClickListener() {
        this(FAST_CLICK_INTERVAL);
    }

    public NoFastClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View v) {
        // elapsedRealtime does not follow wall-clock changes. lastClick starts at 0, so the first
        // click passes.
        long now = SystemClock.elapsedRealtime();
        // With 500, clicks at 1000 and 1300 ms: the second is dropped and does not restart the
        // interval.
        if (now - lastClick < interval) return;
        lastClick = now;
        onNoFastClick(v);
    }

    public abstract void onNoFastClick(View v);
}
