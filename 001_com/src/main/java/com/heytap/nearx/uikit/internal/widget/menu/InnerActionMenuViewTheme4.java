/*
 * Supplies one theme's action menu delegate with the same behaviour as the Theme3 variant.
 * Spacing, flags and widths pass through unchanged, and icon tinting and text colour hooks do
 * nothing. styleMenuItem gives buttons right padding only. Other views get a minimum width, and
 * action menu item views are then stretched and unpadded when they have an icon, or given a ripple
 * background when they are text-only.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.res.Resources;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.AppCompatButton;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.NearPopupListWindow;

public final class InnerActionMenuViewTheme4 implements InnerActionMenuViewDelegate {
    private static final String checkBoxClassName = "com.heytap.nearx.uikit.widget.NearCheckBox";

    @Override
    public boolean resolveFlag(boolean flag) {
        return flag;
    }

    @Override
    public void tintMenuItemIcon(MenuItem menuItem, int color) {
    }

    @Override
    public void styleMenuItem(Resources resources, View view, MenuBuilder menuBuilder, int i, StyleSpan styleSpan, ForegroundColorSpan foregroundColorSpan, boolean flag) {
        // Buttons are the only views not given the minimum item width.
        if (!(view instanceof AppCompatButton)) {
            view.setMinimumWidth(resources.getDimensionPixelSize(R.dimen.nx_actionbar_menu_item_width));
            if (view instanceof ActionMenuItemView) {
                // The item at index i is cast to MenuItemImpl; any other MenuItem type there
                // throws ClassCastException.
                if (((MenuItemImpl) menuBuilder.getItem(i)).getIcon() != null) {
                    // -1 is MATCH_PARENT, making icon items fill the height; getLayoutParams must
                    // not return null here.
                    view.getLayoutParams().height = -1;
                    view.setPadding(0, 0, 0, 0);
                } else if (Build.VERSION.SDK_INT >= 21) {
                    view.setBackgroundResource(R.drawable.nx_text_ripple_bg);
                }
            }
        } else {
            view.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.nx_color_actionbar_menu_item_padding), 0);
        }
    }

    @Override
    public int adjustSpacing(int spacing) {
        return spacing;
    }

    @Override
    public void setItemTextColor(MenuItem menuItem, ForegroundColorSpan foregroundColorSpan) {
    }

    @Override
    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            // Skips null views so callers need not check.
            view.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void showPopup(NearPopupListWindow nearPopupListWindow, View view) {
        // Shows the popup at the anchor view with no extra offset or width handling in this theme.
        nearPopupListWindow.show(view);
    }

    @Override
    public int resolveItemWidth(int width, DisplayMetrics displayMetrics) {
        return width;
    }
}
