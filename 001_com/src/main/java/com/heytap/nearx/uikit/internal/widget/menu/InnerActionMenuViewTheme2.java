/*
 * Styles the bar in a fixed-size manner: the overflow button is 42dp square, item spacing is zero,
 * popup entries never show icons, and the popup opens aligned to its anchor. During measure,
 * text-only action items get uppercased, span-styled titles and no minimum width. Icon items get a
 * tinted icon and a 42dp minimum size. The text-color and icon-tint hooks rewrite the chosen
 * item's title span or icon on every measure.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearPopupListWindow;

import java.util.Locale;

/** A class that provides the Theme2 specific behavior for {@link InnerActionMenuView}. */
public final class InnerActionMenuViewTheme2 implements InnerActionMenuViewDelegate {

    @Override
    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        // Do nothing
    }

    @Override
    public void showPopup(NearPopupListWindow popupListWindow, View view) {
        // Uses the window's aligned placement instead of the plain show that Theme1 uses.
        popupListWindow.showAligned(view);
    }

    @Override
    public int resolveItemWidth(int width, DisplayMetrics metrics) {
        // The incoming value is ignored: 42dp is converted with the given metrics. For example, a
        // density of 3 gives 126 pixels.
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, metrics);
        return width;
    }

    @Override
    public int adjustSpacing(int notUsed) {
        // Zero spacing means packed items sit directly next to each other, and the packed width is
        // just the sum of item widths and margins.
        return 0;
    }

    @Override
    public boolean resolveFlag(boolean notUsed) {
        // Always false, so the overflow popup lists titles only, even for items that have icons.
        return false;
    }

    @Override
    public void styleMenuItem(Resources resources, View item, MenuBuilder menuBuilder, int i, StyleSpan titleStyleSpan, ForegroundColorSpan colorSpan, boolean menuIconIsTint) {
        // Matches child i to action item i. The size check matters because the children can
        // outnumber the action items, for example when the overflow button is present.
        if (menuBuilder.getActionItems().size() > i && menuBuilder.getActionItems().get(i).getIcon() == null) {
            int itemWidthNoIcon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, item.getResources().getDisplayMetrics());
            item.setMinimumWidth(itemWidthNoIcon);
            if (menuBuilder.getActionItems().size() > i
                    && menuBuilder.getActionItems().get(i) != null
                    && menuBuilder.getActionItems().get(i).getTitle()
                    != null) {
                // Titles are uppercased in every locale. Only English adds the bold span, and the
                // color span is added only when tinting is on.
                if (Locale.getDefault().getLanguage().equals("en")) {
                    SpannableString buttonText =
                            new SpannableString(
                                    menuBuilder.getActionItems().get(i)
                                            .getTitle()
                                            .toString()
                                            .toUpperCase());
                    buttonText.setSpan(
                            titleStyleSpan,
                            0,
                            menuBuilder.getActionItems().get(i)
                                    .getTitle()
                                    .toString()
                                    .length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (menuIconIsTint) {
                        buttonText.setSpan(
                                colorSpan,
                                0,
                                menuBuilder.getActionItems().get(i)
                                        .getTitle()
                                        .toString()
                                        .length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    menuBuilder.getActionItems().get(i)
                            .setTitle(buttonText);
                } else {
                    SpannableString buttonText =
                            new SpannableString(
                                    menuBuilder.getActionItems().get(i)
                                            .getTitle()
                                            .toString()
                                            .toUpperCase());
                    if (menuIconIsTint) {
                        buttonText.setSpan(
                                colorSpan,
                                0,
                                menuBuilder.getActionItems().get(i)
                                        .getTitle()
                                        .toString()
                                        .length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    menuBuilder.getActionItems().get(i)
                            .setTitle(buttonText);
                }
            }
            // Text-only items stop here, so they never get the 42dp minimum size below.
            return;
        }

        // The icon is tinted with the theme color and set back on the item only when icon tinting
        // is enabled.
        if (menuBuilder.getActionItems().size() > i && menuIconIsTint) {
            Drawable iconDrawable =
                    menuBuilder.getActionItems().get(i).getIcon();
            NearDrawableUtil.tintDrawable(
                    iconDrawable,
                    resources
                            .getColor(R.color.nx_toolbar_popup_window_color_theme2));
            menuBuilder.getActionItems().get(i).setIcon(iconDrawable);
        }

        // Reached by icon items and by children past the action-item count, such as the overflow
        // button, which all get a 42dp minimum width and height.
        int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, item.getResources().getDisplayMetrics());
        item.setMinimumWidth(itemWidth);

        item.setMinimumHeight(
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                42,
                                item.getResources().getDisplayMetrics()));
    }

    @Override public void setItemTextColor(MenuItem menuItem, ForegroundColorSpan textColorSpan) {
        // Does nothing until setMenuItemTextColor has supplied both an item and a span. After
        // that, the whole current title is covered by the span on each measure.
        if (menuItem != null && textColorSpan != null) {
            CharSequence text = menuItem.getTitle();
            //修改字体颜色
            SpannableStringBuilder builder =
                    new SpannableStringBuilder(text);
            builder.setSpan(
                    textColorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(builder);
        }
    }

    @Override public void tintMenuItemIcon(MenuItem iconColorMenuItem, int iconColor) {
        // The item's own icon drawable is tinted and then set back on the item. Nothing happens
        // until setMenuItemIconColor has supplied an item.
        if (iconColorMenuItem != null) {
            Drawable iconColorIcon = iconColorMenuItem.getIcon();
            NearDrawableUtil.tintDrawable(iconColorIcon, iconColor);
            iconColorMenuItem.setIcon(iconColorIcon);
        }
    }
}
