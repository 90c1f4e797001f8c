/*
 * Implements the NearToolbarDelegate callbacks for one toolbar style. init configures the toolbar
 * itself: divider, minimum height, button size, top padding, background and text colours. The
 * other methods answer layout questions from NearToolbar and style its child views. init stores
 * the toolbar, and setMenuViewPadding reads and writes that stored toolbar, so init has to run
 * first. Most sizes are fixed dp values turned into pixels with TypedValue.applyDimension and
 * truncated to int; at density 3, 42dp becomes 126px. The four title and subtitle edge methods
 * share one rule: leave a 24dp gap beside an action menu whose first action item shows text
 * instead of an icon.
 */
package com.heytap.nearx.uikit.internal.widget;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;

import org.jetbrains.annotations.NotNull;

class NearToolbarTheme2 implements NearToolbarDelegate {
    /**
     * Toolbar passed to init; null until init runs.
     */
    private NearToolbar toolbar;

    @Override
    public void init(NearToolbar toolbar, TypedArray ta, AttributeSet attrs) {
        this.toolbar = toolbar;
        Resources res = toolbar.getResources();
        // The divider is on unless the attribute turns it off; this flag also decides below
        // whether initBottomDivider runs.
        toolbar.showBottomDivider = ta.getBoolean(R.styleable.NearToolbar_nxShowBottomDivider, true);

        // A missing background colour attribute falls back to 0, a fully transparent colour.
        toolbar.divider.setDividerBackgroundColor(ta.getColor(R.styleable.NearToolbar_nxDividerBackgroundColor, 0));
        toolbar.divider.setDividerColor(ta.getColor(R.styleable.NearToolbar_nxDividerColor, res.getColor(R.color.nx_toolbar_divider_color)));

        toolbar.setDividerMargin(0);
        toolbar.setBottomDividerHeight(2);
        // The height is chosen once, from the subtitle present at this point. A non-empty subtitle
        // selects the nx_toolbar_multi_minimum_height_value integer, read as a dp count; otherwise
        // nx_toolbar_minimum_height_value is used.
        if (toolbar.getSubtitle() != null && toolbar.getSubtitle().length() > 0) {
            toolbar.setMinimumHeight((int) TypedValue.applyDimension(
                    COMPLEX_UNIT_DIP, res.getInteger(R.integer.nx_toolbar_multi_minimum_height_value),
                    res.getDisplayMetrics()));
        } else {
            toolbar.setMinimumHeight((int) TypedValue.applyDimension(
                    COMPLEX_UNIT_DIP, res.getInteger(R.integer.nx_toolbar_minimum_height_value),
                    res.getDisplayMetrics()));
        }
        // This is 42dp, or 126px at density 3. The (int) cast truncates, so at density 2.75 it
        // gives 115 rather than 115.5.
        toolbar.buttonSize = (int) TypedValue.applyDimension(
                COMPLEX_UNIT_DIP, 42, res.getDisplayMetrics());
        // Only the top padding is replaced, from an integer resource read as dp; left, right and
        // bottom keep their current values.
        toolbar.setPadding(toolbar.getPaddingLeft(), (int) TypedValue.applyDimension(
                COMPLEX_UNIT_DIP, res.getInteger(R.integer.nx_toolbar_padding_top_value),
                res.getDisplayMetrics()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        if (toolbar.showBottomDivider) {
            toolbar.initBottomDivider();
        }
        // Reads android:background from the layout attributes alone; index 0 below refers to that
        // single requested attribute.
        TypedArray typedArray = toolbar.getContext().obtainStyledAttributes(attrs, new int[]{ android.R.attr.background});
        Drawable whiteTheme;
        // Any exception while resolving the drawable is treated like an absent background.
        try {
            whiteTheme = typedArray.getDrawable(0);
        } catch (Exception e) {
            whiteTheme = null;
        }
        // Without a usable android:background, the toolbar gets a solid nx_toolbar_background
        // colour.
        if (whiteTheme == null) {
            whiteTheme = new ColorDrawable(res.getColor(R.color.nx_toolbar_background));
        }
        toolbar.setBackground(whiteTheme);
        // Released only after the drawable has been read and applied.
        typedArray.recycle();
        toolbar.setTitleTextColor(res.getColor(R.color.nx_title_color_theme2));
        toolbar.setSubtitleTextColor(res.getColor(R.color.nx_summary_color_theme2));
    }

    @Override
    public int getLayoutLeft(Context context, int titleMarginStart, int maxWidth) {
        // The title start never sits closer than 18dp to the edge. At density 3 the floor is 54px,
        // so a titleMarginStart of 40 becomes 54 and one of 60 stays 60; maxWidth is not used.
        return Math.max(titleMarginStart, (int) TypedValue.applyDimension(
                COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics()));
    }

    @Override
    public int getLayoutRight(Context context, int titleMarginEnd, int maxWidth, int width, int titleWidth) {
        // Caps the end at 18dp short of maxWidth. With maxWidth 1080 at density 3 the cap is 1026,
        // so a titleMarginEnd of 1050 becomes 1026.
        return Math.min(titleMarginEnd, maxWidth - ((int) TypedValue.applyDimension(
                COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics())));
    }

    @Override
    public int getTitleRight(ActionMenuView actionMenuView, int right) {
        // For a null menu view, or one whose left is still 0, the passed-in right is returned
        // unchanged.
        if (actionMenuView != null && actionMenuView.getLeft() != 0) {
            // Only the first action item is checked. When it has no icon, the title stops 24dp
            // before the menu; for example, left 900 at density 3 gives 828.
            if (actionMenuView.getMenu() != null && ((MenuBuilder) actionMenuView.getMenu()).getActionItems().size() > 0
                    && ((MenuBuilder) actionMenuView.getMenu()).getActionItems().get(0).getIcon() == null) {
                right = (int) (actionMenuView.getLeft() - TypedValue.applyDimension(
                        COMPLEX_UNIT_DIP, 24, actionMenuView.getResources().getDisplayMetrics()));
            } else {
                // Icon items, and menus without action items, make the title end exactly at the
                // menu's left edge.
                right = actionMenuView.getLeft();
            }
        }
        return right;
    }

    @Override
    public int getMenuViewTitleLeft(ActionMenuView actionMenuEnd, int menuStart) {
        // Mirror of getTitleRight for a menu on the start side, behind the same getLeft() != 0
        // guard. The title starts at the menu's right edge, plus 24dp when the first action item
        // has no icon; for example, right 150 at density 3 gives 222.
        if (actionMenuEnd != null && actionMenuEnd.getLeft() != 0) {
            if (actionMenuEnd.getMenu() != null && ((MenuBuilder) actionMenuEnd.getMenu()).getActionItems().size() > 0
                    && ((MenuBuilder) actionMenuEnd.getMenu()).getActionItems().get(0).getIcon() == null) {
                menuStart = (int) (actionMenuEnd.getRight() + TypedValue.applyDimension(
                        COMPLEX_UNIT_DIP, 24, actionMenuEnd.getResources().getDisplayMetrics()));
            } else {
                menuStart = actionMenuEnd.getRight();
            }
        }
        return menuStart;
    }

    @Override
    public int getSubTitleRight(ActionMenuView actionMenuStart, int menuEnd) {
        // Same rule as getTitleRight, applied to the subtitle's end edge.
        if (actionMenuStart != null && actionMenuStart.getLeft() != 0) {
            if (actionMenuStart.getMenu() != null && ((MenuBuilder) actionMenuStart.getMenu()).getActionItems().size() > 0
                    && ((MenuBuilder) actionMenuStart.getMenu()).getActionItems().get(0).getIcon() == null) {
                menuEnd = (int) (actionMenuStart.getLeft() - TypedValue.applyDimension(
                        COMPLEX_UNIT_DIP, 24, actionMenuStart.getResources().getDisplayMetrics()));
            } else {
                menuEnd = actionMenuStart.getLeft();
            }
        }
        return menuEnd;
    }

    @Override
    public int getSubtitleLeft(ActionMenuView actionMenuEnd, int menuStart) {
        // Same rule as getMenuViewTitleLeft, applied to the subtitle's start edge.
        if (actionMenuEnd != null && actionMenuEnd.getLeft() != 0) {
            if (actionMenuEnd.getMenu() != null && ((MenuBuilder) actionMenuEnd.getMenu()).getActionItems().size() > 0
                    && ((MenuBuilder) actionMenuEnd.getMenu()).getActionItems().get(0).getIcon() == null) {
                menuStart = (int) (actionMenuEnd.getRight() + TypedValue.applyDimension(
                        COMPLEX_UNIT_DIP, 24, actionMenuEnd.getResources().getDisplayMetrics()));
            } else {
                menuStart = actionMenuEnd.getRight();
            }
        }
        return menuStart;
    }

    @Override
    public int defMoreButtonMarginStart() {
        // No extra start margin for the overflow button in this style.
        return 0;
    }

    @Override
    public void setSubTitleTextSize(TextView titleTextView) {
        // setTextSize(float) takes scaled pixels, so the text is 12sp.
        titleTextView.setTextSize(12);
    }

    @Override
    public void tintIconDrawable(Drawable overflowDrawable, Resources resources) {
        // Does nothing when either argument is null.
        if (overflowDrawable != null && resources != null) {
            NearDrawableUtil.tintDrawable(overflowDrawable, resources.getColor(R.color.nx_toolbar_popup_window_color_theme2));
        }
    }

    @Override
    public void setMenuViewOverflowIcon(ActionMenuView actionMenuView) {
        // The overflow icon is always nx_ic_more_vert tinted with the popup window colour, on
        // every API level.
        Drawable tempDraw = AppCompatResources.getDrawable(actionMenuView.getContext(), R.drawable.nx_ic_more_vert);
        NearDrawableUtil.tintDrawable(tempDraw, actionMenuView.getResources().getColor(R.color.nx_toolbar_popup_window_color_theme2));
        actionMenuView.setOverflowIcon(tempDraw);
    }

    @Override
    public void setNavButtonView(@NotNull ImageButton imageButton, DisplayMetrics metrics) {
        // The navigation button gets a 42dp square minimum, the same size as buttonSize set in
        // init.
        imageButton.setMinimumWidth((int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 42, metrics));
        imageButton.setMinimumHeight((int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 42, metrics));
    }

    @Override
    public void setNavButtonViewLayoutParams(NearToolbar.LayoutParams layoutParams, DisplayMetrics metrics) {
        layoutParams.setMarginStart((int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 5, metrics));
    }

    @Override
    public void setMenuViewPadding(ActionMenuView actionMenuView, boolean hasNavIcon, boolean isRtl) {
        // Needs init to have stored the toolbar. In LTR the chosen value becomes the right
        // padding. In RTL it becomes the left padding, the right padding is set to 0 and the
        // current left padding is dropped.
        Resources res = toolbar.getResources();
        final int top = toolbar.getPaddingTop();
        final int bottom = toolbar.getPaddingBottom();
        final int start = toolbar.getPaddingLeft();
        int end;
        // How end is chosen: with overflow items it is 15dp with a nav icon and 10dp without. With
        // only action items and a nav icon it is the NXtoolbar_normal_menu_padding dimension. With
        // no nav icon it is 10dp if the last action item has an icon and 18dp if not. A null or
        // empty menu gives 20dp.
        if (actionMenuView != null && actionMenuView.getMenu() != null && actionMenuView.getMenu().size() > 0) {
            //menu has items
            if (!((MenuBuilder) actionMenuView.getMenu()).getNonActionItems().isEmpty()) {
                if (hasNavIcon) {
                    if (isRtl) {
                        end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics());
                        toolbar.setPadding(end, top, 0, bottom);
                    } else {
                        end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 15, res.getDisplayMetrics());
                        toolbar.setPadding(start, top, end, bottom);
                    }
                } else {
                    if (isRtl) {
                        end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
                        toolbar.setPadding(end, top, 0, bottom);
                    } else {
                        end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
                        toolbar.setPadding(start, top, end, bottom);
                    }
                }
            } else {
                if (hasNavIcon) {
                    if (isRtl) {
                        end = res.getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding);
                        toolbar.setPadding(end, top, 0, bottom);
                    } else {
                        end = res.getDimensionPixelOffset(R.dimen.NXtoolbar_normal_menu_padding);
                        toolbar.setPadding(start, top, end, bottom);
                    }
                } else {
                    // Here the last action item decides, while the title methods look at the
                    // first; with no action items at all, the 18dp branch is taken.
                    if (((MenuBuilder) actionMenuView.getMenu()).getActionItems().size() > 0
                            && ((MenuBuilder) actionMenuView.getMenu()).getActionItems().get(((MenuBuilder) actionMenuView.getMenu()).getActionItems().size() - 1).getIcon() != null) {
                        if (isRtl) {
                            end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
                            toolbar.setPadding(end, top, 0, bottom);
                        } else {
                            end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 10, res.getDisplayMetrics());
                            toolbar.setPadding(start, top, end, bottom);
                        }
                    } else {
                        if (isRtl) {
                            end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 18, res.getDisplayMetrics());
                            toolbar.setPadding(end, top, 0, bottom);
                        } else {
                            end = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 18, res.getDisplayMetrics());
                            toolbar.setPadding(start, top, end, bottom);
                        }
                    }
                }
            }
        } else {
            // A null or empty menu gets the widest end padding, 20dp (60px at density 3).
            if (isRtl) {
                end = (int) TypedValue.applyDimension(
                        COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics());
                toolbar.setPadding(end, top, 0, bottom);
            } else {
                end = (int) TypedValue.applyDimension(
                        COMPLEX_UNIT_DIP, 20, res.getDisplayMetrics());
                toolbar.setPadding(start, top, end, bottom);
            }
        }
    }

    /**
     * Does nothing in this style; its end padding comes from setMenuViewPadding.
     */
    @Override
    public void setPaddingEndDependOnEndButton(@NotNull ActionMenuView actionMenuEnd, int menuStart) {

    }

}
