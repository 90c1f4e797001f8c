package com.heytap.widget.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.widget.RefreshHeaderLayout;

/** The store home's pull-down header (the store's animated refresh header). */
public class UiRefreshHeader extends RefreshHeaderLayout {
    /**
     * Adds no behaviour of its own to RefreshHeaderLayout.
     */
    public UiRefreshHeader(Context context) {
        super(context);
    }

    public UiRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
