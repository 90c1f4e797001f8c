package com.heytap.smarthome.ui.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The header a {@link BounceLayout} shows while it is pulled and while it refreshes: a spinner. */
public class DefaultHeader extends FrameLayout {

    private final ProgressBar mProgress;

    public DefaultHeader(Context context) {
        super(context);
        mProgress = new ProgressBar(context);
        // A 36 dp spinner, centred in the header.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Height of the header: the pull distance past which a release refreshes. */
    public int getRefreshHeight() {
        // 72 dp, which is also the fallback threshold in BounceLayout.refreshHeight.
        return (int) (72 * getResources().getDisplayMetrics().density);
    }

    public void onPull(float distance) {
        // Alpha ramps with the pull: 36 dp of a 72 dp height gives 0.5, capped at 1. The max(1,
        // ...) keeps the divisor above 0.
        mProgress.setAlpha(Math.min(1f, distance / Math.max(1, getRefreshHeight())));
    }
}
