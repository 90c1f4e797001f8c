package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * NearX loading indicator: an indeterminate spinning progress bar.
 */
public class NearLoadingView extends ProgressBar {

    public NearLoadingView(Context context) {
        this(context, null);
    }

    public NearLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public NearLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indeterminate: it spins and never shows a progress value, whatever the style says.
        setIndeterminate(true);
    }
}
