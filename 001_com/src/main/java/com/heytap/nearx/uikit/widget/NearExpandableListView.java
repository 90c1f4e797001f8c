package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The kit's expandable list (the platform one); its themes collapse a group once their animation has run. */
public class NearExpandableListView extends ExpandableListView {
    public NearExpandableListView(Context context) {
        super(context);
    }

    public NearExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Collapses the group as the platform list does (after a theme's collapse animation). */
    public boolean originCollapseGroup(int groupPosition) {
        // Calls the platform collapse directly, skipping any override of collapseGroup; returns
        // false when the group was already collapsed.
        return super.collapseGroup(groupPosition);
    }
}
