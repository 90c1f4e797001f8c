package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The kit's list view of the older list screens (BaseColorbarListFragment): a platform ListView without the
 * overscroll glow and without dividers, as the kit's list style draws its own item separators.
 */
public class NearListView extends ListView {

    public NearListView(Context context) {
        this(context, null);
    }

    public NearListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public NearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No glow at the list's ends.
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Divider and its height are both cleared, as the kit's rows draw their own separators.
        setDivider(null);
        setDividerHeight(0);
    }
}
