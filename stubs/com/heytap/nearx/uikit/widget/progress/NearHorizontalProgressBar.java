// Stand-in for com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar of the NearX UI kit SDK:
// the kit's horizontal bar, the platform horizontal ProgressBar here (max, progress).
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NearHorizontalProgressBar extends ProgressBar {
    public NearHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }
}
