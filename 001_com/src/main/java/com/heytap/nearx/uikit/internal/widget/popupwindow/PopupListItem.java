package com.heytap.nearx.uikit.internal.widget.popupwindow;

import android.graphics.drawable.Drawable;

/** One row of the kit's popup list: an optional icon, a title, enabled or not, an optional red-dot tip. */
public class PopupListItem {
    /**
     * Fixed at construction, so a changed row needs a new item and an adapter refresh.
     */
    private final Drawable mIcon;
    private final String mTitle;
    private final boolean mEnabled;
    private final PopupListRedDotItem mRedDot;

    public PopupListItem(String title, boolean enabled) {
        // The shorter constructors pass null for the icon and the red dot.
        this(null, title, enabled);
    }

    public PopupListItem(Drawable icon, String title, boolean enabled) {
        this(icon, title, enabled, null);
    }

    public PopupListItem(Drawable icon, String title, boolean enabled, PopupListRedDotItem redDot) {
        mIcon = icon;
        mTitle = title;
        mEnabled = enabled;
        mRedDot = redDot;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** The row's red-dot tip, or null. */
    public PopupListRedDotItem getRedDot() {
        return mRedDot;
    }
}
