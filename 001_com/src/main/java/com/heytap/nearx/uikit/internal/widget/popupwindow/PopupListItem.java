package com.heytap.nearx.uikit.internal.widget.popupwindow;

import android.graphics.drawable.Drawable;

/** One row of the kit's popup list: an optional icon, a title, enabled or not. */
public class PopupListItem {
    private final Drawable mIcon;
    private final String mTitle;
    private final boolean mEnabled;

    public PopupListItem(String title, boolean enabled) {
        this(null, title, enabled);
    }

    public PopupListItem(Drawable icon, String title, boolean enabled) {
        mIcon = icon;
        mTitle = title;
        mEnabled = enabled;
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
}
