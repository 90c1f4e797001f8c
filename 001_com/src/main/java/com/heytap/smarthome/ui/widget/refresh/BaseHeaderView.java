package com.heytap.smarthome.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh header a {@link MainBounceLayout} drives: it follows the pull offset and starts refreshing
 * once pulled past its own height.
 */
public class BaseHeaderView extends FrameLayout {
    private ViewGroup mParent;
    private boolean mCanTranslation = true;
    private boolean mRefreshing;
    private float mOffset;

    public BaseHeaderView(Context context) {
        super(context);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent(ViewGroup parent) {
        mParent = parent;
    }

    /**
     * When translation is off, the offset is still recorded for the threshold, but the header does
     * not move.
     */
    public void setmCanTranslation(boolean canTranslation) {
        mCanTranslation = canTranslation;
    }

    public void setOffset(float offset) {
        mOffset = offset;
        if (mCanTranslation) {
            // Translating by offset minus height keeps the header's bottom at the pull line. At 0
            // it sits fully above, and at its height it is fully shown.
            setTranslationY(offset - getHeaderHeight());
        }
    }

    public int getHeaderHeight() {
        // This is 0 before layout, so until then any offset of 0 or more reaches the threshold.
        return getHeight();
    }

    public boolean reachedRefreshThreshold() {
        return mOffset >= getHeaderHeight();
    }

    public void startRefreshing() {
        mRefreshing = true;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void onRefreshCompleted() {
        mRefreshing = false;
    }
}
