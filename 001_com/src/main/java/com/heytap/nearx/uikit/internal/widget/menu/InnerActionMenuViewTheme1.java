/*
 * Keeps the view's own values: item size, spacing and the popup-icon flag pass through unchanged,
 * and the overflow popup opens with a plain show. Per-item styling sets minimum widths, padding
 * and backgrounds according to the child's type. The text-color and icon-tint hooks do nothing, so
 * the view's color setters have no visible effect under this theme.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.res.Resources;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.AppCompatButton;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.NearPopupListWindow;

/** A class that provides the Theme1 specific behavior for {@link InnerActionMenuView}. */
public final class InnerActionMenuViewTheme1 implements InnerActionMenuViewDelegate {

    private static final String NEAR_CHECKBOX_CLASS_NAME = "com.heytap.nearx.uikit.widget.NearCheckBox";

    @Override
    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        // A null view is ignored rather than padded.
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void showPopup(NearPopupListWindow popupListWindow, View view) {
        popupListWindow.show(view);
    }

    @Override
    public int resolveItemWidth(int width, DisplayMetrics metrics) {
        // Returning the input keeps whatever width or height the overflow button's layout params
        // already had.
        return width;
    }

    @Override
    public int adjustSpacing(int itemSpacing) {
        return itemSpacing;
    }

    @Override
    public boolean resolveFlag(boolean showIconInPopup) {
        return showIconInPopup;
    }

    /**
     * AppCompatButton children get only end-side padding from resources. Other children get a
     * minimum width. An ActionMenuItemView with an icon fills the bar's height and drops its
     * padding, and a text-only one gets a ripple background on API 21 and later.
     */
    @Override
    public void styleMenuItem(Resources resources, View item, MenuBuilder menuBuilder, int i, StyleSpan titleStyleSpan, ForegroundColorSpan colorSpan, boolean menuIconIsTint) {
        if (!(item instanceof AppCompatButton)) {
            item.setMinimumWidth(resources.getDimensionPixelSize(R.dimen.nx_actionbar_menu_item_width));
            if (item instanceof ActionMenuItemView) {
                // The child index is used directly as an index into the full menu, so children and
                // menu items must be in the same order.
                boolean isTextBtn = ((MenuItemImpl) menuBuilder.getItem(i)).getIcon() == null;
                if (!isTextBtn) {
                    item.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setViewPadding(item, 0, 0, 0, 0);
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        item.setBackgroundResource(R.drawable.nx_text_ripple_bg);
                    }
                }
            }
        } else {
            int itemPadding =
                    resources
                            .getDimensionPixelSize(R.dimen.nx_color_actionbar_menu_item_padding);
            setViewPadding(item, 0, 0, itemPadding, 0);
        }
    }

    /**
     * No-op: text color set through the view is not applied in this theme.
     */
    @Override public void setItemTextColor(MenuItem textColorMenuItem, ForegroundColorSpan textColorSpan) {
        // Do nothing
    }

    /**
     * No-op: icon tint set through the view is not applied in this theme.
     */
    @Override public void tintMenuItemIcon(MenuItem iconColorMenuItem, int iconColor) {
        // Do nothing
    }
}
