package com.heytap.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The store pages' pull-to-refresh layout: the SmartRefreshLayout the product page's nested lists look for. */
public class OStoreSmartRefreshLayout extends SmartRefreshLayout {

    /**
     * Adds no behaviour of its own. Only its type sets it apart from a plain SmartRefreshLayout.
     */
    public OStoreSmartRefreshLayout(Context context) {
        super(context);
    }

    public OStoreSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
