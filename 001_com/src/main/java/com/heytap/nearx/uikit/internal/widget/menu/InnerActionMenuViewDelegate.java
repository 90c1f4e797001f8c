/*
 * Declares the theme hooks that InnerActionMenuView calls: padding, popup display, overflow button
 * sizing, item spacing, the popup-icon flag, per-item styling during measure, and text color and
 * icon tint for one chosen item. InnerActionMenuViewTheme1 and InnerActionMenuViewTheme2 implement
 * it, and the view gets its instance from Delegates when it is constructed.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.res.Resources;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.heytap.nearx.uikit.widget.NearPopupListWindow;

/**
 * A delegate interface that defines the public API of the Theme delegate of {@link
 * InnerActionMenuView}.
 */
public interface InnerActionMenuViewDelegate {

    void setViewPadding(View view, int left, int top, int right, int bottom);

    void showPopup(NearPopupListWindow popupListWindow, View view);

    /**
     * Called for both the overflow button's width and its height when the button is added.
     */
    int resolveItemWidth(int width, DisplayMetrics metrics);

    int adjustSpacing(int itemSpacing);

    boolean resolveFlag(boolean showIconInPopup);

    /**
     * Called once per child on each measure pass. i is the child's index, which implementations
     * use to look up the corresponding menu item.
     */
    void styleMenuItem(
            Resources resources, View item, MenuBuilder menuBuilder, int i, StyleSpan titleStyleSpan, ForegroundColorSpan colorSpan, boolean menuIconIsTint);

    void tintMenuItemIcon(MenuItem iconColorMenuItem, int iconColor);

    void setItemTextColor(MenuItem textColorMenuItem, ForegroundColorSpan textColorSpan);
}
