package com.heytap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The thin loading bar across the top of a store web page; it hides itself once the page has loaded. */
public class FlashProgressBar extends ProgressBar {

    public FlashProgressBar(Context context) {
        this(context, null);
    }

    public FlashProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style draws a bar rather than a spinner, and max 100 makes progress a
        // percentage.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Reaching or passing max hides the bar, and this class never makes it visible again.
        if (progress >= getMax()) setVisibility(GONE);
    }
}
