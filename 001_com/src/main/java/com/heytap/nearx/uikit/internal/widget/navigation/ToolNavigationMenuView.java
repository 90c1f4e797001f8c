package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;

/** The tool-bar style bottom navigation (nxNavigationType 0: actions such as delete and move). */
public class ToolNavigationMenuView extends BottomNavigationMenuView {
    /**
     * Adds nothing to the base class; only the type differs.
     */
    public ToolNavigationMenuView(Context context) {
        super(context);
    }
}
