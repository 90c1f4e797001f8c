package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The kit's expand arrow: each {@link #startRotateAnimation()} turns it half round, to open or back to closed. */
public class NearRotateView extends AppCompatImageView {
    private static final long DURATION = 300L;
    private boolean mExpanded;

    public NearRotateView(Context context) {
        this(context, null);
    }

    public NearRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRotateAnimation() {
        // Flips first, then turns to the new state: 180 degrees open, 0 closed. A call mid-turn
        // reverses from the current angle.
        mExpanded = !mExpanded;
        animate().rotation(mExpanded ? 180f : 0f).setDuration(DURATION).start();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        // Jumps to the state without animating.
        setRotation(expanded ? 180f : 0f);
    }
}
