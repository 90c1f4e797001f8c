package com.platform.oms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 授权网页加载中的转圈
 */
public class AuthColorLoadingView extends ProgressBar {

    public AuthColorLoadingView(Context context) {
        super(context);
        // Every constructor sets this, so a view inflated from XML spins even when the layout does
        // not say so.
        setIndeterminate(true);
    }

    public AuthColorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public AuthColorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
