package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;

/** The tab style bottom navigation (nxNavigationType 1, the default: the main tabs). */
public class TabNavigationMenuView extends BottomNavigationMenuView {
    public TabNavigationMenuView(Context context) {
        super(context);
    }

    /**
     * Stored for the next build; existing item views keep their spacing.
     */
    public void setNavigationIconTextSpace(int space) {
        setIconTextSpace(space);
    }
}
