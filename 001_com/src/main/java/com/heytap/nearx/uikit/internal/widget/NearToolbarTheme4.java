/*
 * Implements NearToolbarDelegate with the same structure and numbers as NearToolbarTheme3. init
 * records the toolbar and applies only the divider attributes present, title and subtitle edges
 * are returned unchanged, and setPaddingEndDependOnEndButton sets the end padding from the end
 * menu. It differs in colours: overflow drawables are tinted with nx_toolbar_navigation_color, and
 * before Lollipop the default overflow icon takes its tint from nx_deaulft_color_tint_list. The
 * toolbar stored by init is used for padding, so init must run first.
 */
package com.heytap.nearx.uikit.internal.widget;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.utils.DividerHelper;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;

import org.jetbrains.annotations.NotNull;

class NearToolbarTheme4 implements NearToolbarDelegate {
    /**
     * Set in init; setPaddingEndDependOnEndButton reads its padding and layout direction.
     */
    private NearToolbar toolbar;

    @Override
    public int getLayoutRight(Context context, int titleEnd, int maxWidth, int customWidth, int titleWidth) {
        // Limits the title end to the space left after customWidth and titleWidth. With maxWidth
        // 1000, customWidth 200 and titleWidth 300, a titleEnd of 600 becomes 500.
        return Math.min(titleEnd, maxWidth - customWidth - titleWidth);
    }

    @Override
    public int getLayoutLeft(Context context, int titleStart, int maxWidth) {
        // The larger of titleStart and maxWidth; context is not used.
        return Math.max(titleStart, maxWidth);
    }

    @Override
    public int getTitleRight(ActionMenuView actionMenuView, int menuStart) {
        // Passes menuStart through; the menu view is ignored.
        return menuStart;
    }

    @Override
    public void setPaddingEndDependOnEndButton(ActionMenuView actionMenuEnd, int menuStart) {
        // The direction comes from the toolbar itself at call time.
        boolean rtl = ViewCompat.getLayoutDirection(toolbar)
                == ViewCompat.LAYOUT_DIRECTION_RTL;
        // The cast expects a non-null menu view backed by a MenuBuilder.
        MenuBuilder menuBuilder = (MenuBuilder) actionMenuEnd.getMenu();
        // With overflow items the gap is 9dp: menuStart 30 at density 3 gives padding 57.
        if (!menuBuilder.getNonActionItems().isEmpty()) {
            if (rtl) {
                toolbar.setPadding(
                        menuStart + (int) TypedValue.applyDimension(
                                COMPLEX_UNIT_DIP, 9, toolbar.getResources().getDisplayMetrics()),
                        toolbar.getPaddingTop(),
                        0,
                        toolbar.getPaddingBottom()
                );
            } else {
                toolbar.setPadding(
                        toolbar.getPaddingLeft(),
                        toolbar.getPaddingTop(),
                        menuStart + (int) TypedValue.applyDimension(
                                COMPLEX_UNIT_DIP, 9, toolbar.getResources().getDisplayMetrics()),
                        toolbar.getPaddingBottom()
                );
            }
        } else {
            // No overflow items and a text-only last action item: the gap is the
            // NXtoolbar_normal_menu_padding dimension.
            if (!menuBuilder.getActionItems().isEmpty()
                    && menuBuilder.getActionItems().get(menuBuilder.getActionItems().size() - 1).getIcon() == null) {
                if (rtl) {
                    toolbar.setPadding(
                            menuStart + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding),
                            toolbar.getPaddingTop(),
                            0,
                            toolbar.getPaddingBottom()
                    );
                } else {
                    toolbar.setPadding(
                            toolbar.getPaddingLeft(),
                            toolbar.getPaddingTop(),
                            menuStart + toolbar.getResources().getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding),
                            toolbar.getPaddingBottom()
                    );
                }
            } else {
                // Otherwise, including when there are no action items, the gap is 13dp: menuStart
                // 30 at density 3 gives 69. In RTL the value goes on the left and the right
                // padding is cleared to 0.
                if (rtl) {
                    toolbar.setPadding(
                            menuStart + (int) TypedValue.applyDimension(
                                    COMPLEX_UNIT_DIP, 13, toolbar.getResources().getDisplayMetrics()),
                            toolbar.getPaddingTop(),
                            0,
                            toolbar.getPaddingBottom()
                    );
                } else {
                    toolbar.setPadding(
                            toolbar.getPaddingLeft(),
                            toolbar.getPaddingTop(),
                            menuStart + (int) TypedValue.applyDimension(
                                    COMPLEX_UNIT_DIP, 13, toolbar.getResources().getDisplayMetrics()),
                            toolbar.getPaddingBottom()
                    );
                }
            }
        }
    }

    @Override
    public void tintIconDrawable(Drawable overflowDrawable, Resources resources) {
        // Nothing is tinted when either argument is null.
        if (overflowDrawable != null && resources != null) {
            NearDrawableUtil.tintDrawable(overflowDrawable, resources.getColor(R.color.nx_toolbar_navigation_color));
        }
    }

    @Override
    public int defMoreButtonMarginStart() {
        // A raw -4 start margin for the overflow button, with no dp conversion.
        return -4;
    }

    /**
     * Leaves the subtitle text size as it is.
     */
    @Override
    public void setSubTitleTextSize(TextView titleTextView) {

    }

    @Override
    public void setMenuViewOverflowIcon(ActionMenuView actionMenuView) {
        //default overflow icon.
        Drawable tempDraw;
        tempDraw = AppCompatResources.getDrawable(actionMenuView.getContext(), R.drawable.nx_color_menu_ic_more);
        // The tint is applied only below Lollipop; from Lollipop on, the drawable is used as
        // loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NearDrawableUtil.tintDrawable(tempDraw, AppCompatResources.getColorStateList(actionMenuView.getContext(), R.color.nx_deaulft_color_tint_list).getDefaultColor());
        }
        actionMenuView.setOverflowIcon(tempDraw);
    }

    @Override
    public void setNavButtonView(@NotNull ImageButton imageButton, DisplayMetrics metrics) {
        // Sets only a 28dp minimum width for the navigation button.
        imageButton.setMinimumWidth((int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 28, metrics));
    }

    @Override
    public void setNavButtonViewLayoutParams(NearToolbar.LayoutParams layoutParams, DisplayMetrics metrics) {
        // An 18dp start margin for the navigation button.
        layoutParams.setMarginStart((int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 18, metrics));
    }

    /**
     * Empty; this style sets its end padding in setPaddingEndDependOnEndButton.
     */
    @Override
    public void setMenuViewPadding(ActionMenuView actionMenuView, boolean hasNavIcon, boolean isRtl) {

    }

    @Override
    public void init(NearToolbar toolbar, TypedArray ta, AttributeSet attrs) {
        this.toolbar = toolbar;
        // The bottom divider defaults to off in this style.
        toolbar.showBottomDivider = ta.getBoolean(R.styleable.NearToolbar_nxShowBottomDivider, false);
        // Divider colours change only when the matching attribute is present; otherwise the
        // divider keeps its existing colours.
        if (ta.hasValue(R.styleable.NearToolbar_nxDividerBackgroundColor)) {
            toolbar.divider.setDividerBackgroundColor(ta.getColor(R.styleable.NearToolbar_nxDividerBackgroundColor, DividerHelper.Companion.getDefaultBackgroundColor()));
        }

        if (ta.hasValue(R.styleable.NearToolbar_nxDividerColor)) {
            toolbar.divider.setDividerColor(ta.getColor(R.styleable.NearToolbar_nxDividerColor, DividerHelper.Companion.getDefaultDividerColor()));
        }
    }

    /**
     * The title and subtitle edge methods below return their input unchanged.
     */
    @Override
    public int getMenuViewTitleLeft(ActionMenuView actionMenuEnd, int menuStart) {
        return menuStart;
    }

    @Override
    public int getSubTitleRight(ActionMenuView actionMenuStart, int menuEnd) {
        return menuEnd;
    }

    @Override
    public int getSubtitleLeft(ActionMenuView actionMenuEnd, int menuStart) {
        return menuStart;
    }
}
