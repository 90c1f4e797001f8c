/*
 * Extends the AppCompat action menu bar so that it restyles its item views, opens a
 * NearPopupListWindow from the overflow button instead of AppCompat's dropdown, and lays out items
 * either packed together or split across the bar. Theme-specific choices go to an
 * InnerActionMenuViewDelegate picked at construction: popup placement, sizes, spacing, item
 * styling and colors. mMenuBuilder is captured through initialize or getMenu, and it must be set
 * before onMeasure does its custom work or the overflow click builds popup entries. onMeasure
 * decides sameSide and the padding, and onLayout reads both to place children. The setters store
 * colors, margins and red dots that take effect on the next measure or overflow click.
 */
package com.heytap.nearx.uikit.internal.widget.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ViewUtils;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.Delegates;
import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupListItem;
import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupListRedDotItem;
import com.heytap.nearx.uikit.widget.NearPopupListWindow;
import com.heytap.nearx.uikit.widget.NearToolbar;

import java.util.ArrayList;
import java.util.List;

public class InnerActionMenuView extends ActionMenuView {

    private static final String TAG = "ColorActionMenuView";
    /**
     * The overflow button is a class nested in ActionMenuPresenter, so it is recognised by
     * comparing the child's runtime class name with this string rather than by type.
     */
    private static final String OVERFLOW_BUTTON_CLASS_NAME = "androidx.appcompat.widget.ActionMenuPresenter$OverflowMenuButton";
    /**
     * When more visible children than this exist, onLayout hands the whole layout to
     * ActionMenuView instead of using the custom placement.
     */
    private static final int MAX_VISIBLE_ITEMS = 5;
    /**
     * Set by initialize and by getMenu. Read by onMeasure, which skips all custom work while it is
     * null, and by the overflow click handler.
     */
    private MenuBuilder mMenuBuilder = null;
    public NearPopupListWindow popupListWindow;
    private List<Class<?>> hiddenClasses = new ArrayList<>();
    /**
     * Holds PopupListItem entries. It is cleared and refilled on every overflow click, so the
     * popup reflects the menu's non-action items at that moment.
     */
    private ArrayList popupItems;
    /**
     * True packs all children from one edge. False pins the first child to the opposite edge.
     * onMeasure resets it to true on every pass and sets it to false only when a centered-title
     * NearToolbar parent reports a split layout.
     */
    private boolean sameSide = true;
    /**
     * Start-side padding that onMeasure applies only in split (not sameSide) mode: on the left for
     * LTR and on the right for RTL.
     */
    private int menuViewPadding = 0;
    /**
     * Gap in pixels added between consecutive visible children, both in the width sum of onMeasure
     * and in onLayout. The delegate may replace it in the constructor, and setItemSpacing
     * overrides it later.
     */
    private int itemSpacing;
    /**
     * Decides whether overflow popup entries carry the menu item's icon. The delegate may force it
     * in the constructor.
     */
    private boolean showIconInPopup = true;

    /**
     * These two spans are handed to delegate.styleMenuItem for every child on each measure pass.
     * The color comes from a resource read during field initialisation.
     */
    private StyleSpan titleStyleSpan = new StyleSpan(Typeface.BOLD);
    private ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.nx_toolbar_popup_window_color));
    private boolean menuIconTint = true;
    /**
     * The next four fields are pending color requests from the public setters. onMeasure passes
     * them to the delegate after styling, so they are reapplied on every measure.
     */
    private MenuItem iconColorMenuItem;
    private MenuItem textColorMenuItem;
    private ForegroundColorSpan textColorSpan;
    private int iconColor;
    private int itemPadding;
    /**
     * Margin before the overflow button. onMeasure writes it into the button's left margin (LTR)
     * or right margin (RTL), truncated to an int.
     */
    private float moreButtonMarginStart;
    /**
     * Matched to non-action menu items by position: entry i decorates popup entry i, and items
     * past the end of this list get no dot.
     */
    private List<PopupListRedDotItem> moreMenuRedDots;
    private MenuItemImpl currentItem;
    private NearPopupListWindow.OnPopListShowListener popShowListener;
    private InnerActionMenuViewDelegate delegate;
    private ColorStateList overflowTextColor;

    public InnerActionMenuView(Context context) {
        this(context, null);
    }

    public InnerActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate has to exist before resolveFlag and adjustSpacing below, which let the
        // theme override values read from resources.
        this.delegate = (InnerActionMenuViewDelegate) Delegates.createActionMenuViewDelegate();
        menuViewPadding = getResources().getDimensionPixelSize(R.dimen.NXcolor_actionbar_menuview_padding);
        itemSpacing = getResources()
                .getDimensionPixelSize(R.dimen.NXcolor_actionbar_menuitemview_item_spacing);
        popupListWindow = new NearPopupListWindow(context);
        popupListWindow.setDismissTouchOutside(true);
        popupItems = new ArrayList();
        showIconInPopup = delegate.resolveFlag(showIconInPopup);
        itemSpacing = delegate.adjustSpacing(itemSpacing);
        itemPadding = context
                .getResources()
                .getDimensionPixelSize(R.dimen.nx_color_actionbar_menu_item_padding);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // On API 21 and later, every non-ViewGroup child gets the shared item background before it
        // is attached.
        if (Build.VERSION.SDK_INT >= 21 && !(child instanceof ViewGroup)) {
            child.setBackgroundResource(R.drawable.nx_item_bg);
        }
        if (child.getClass().getName().equals(OVERFLOW_BUTTON_CLASS_NAME)) {
            // Removes the overflow button's existing touch listener, so a press reaches only the
            // click listener installed next.
            child.setOnTouchListener(null);
            child.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popupItems.clear();
                            if (mMenuBuilder != null) {
                                // The same index i is the popup position and the red-dot position.
                                // For example, with 3 non-action items and 2 red dots, entries 0
                                // and 1 carry dots and entry 2 is plain.
                                for (int i = 0; i < mMenuBuilder.getNonActionItems().size(); i++) {
                                    currentItem = mMenuBuilder.getNonActionItems().get(i);
                                    // An icon is included only when the theme allows popup icons
                                    // and the item actually has one. Otherwise the entry is text
                                    // only.
                                    if (showIconInPopup && currentItem.getIcon() != null) {
                                        if (moreMenuRedDots == null
                                                || i >= InnerActionMenuView.this.moreMenuRedDots.size()) {
                                            popupItems.add(
                                                    i,
                                                    new PopupListItem(
                                                            currentItem.getIcon(),
                                                            currentItem.getTitle().toString(),
                                                            currentItem.isEnabled()));
                                        } else {
                                            popupItems.add(i,
                                                    new PopupListItem(
                                                            currentItem.getIcon(),
                                                            currentItem.getTitle().toString(),
                                                            currentItem.isEnabled(),
                                                            moreMenuRedDots.get(i)));
                                        }
                                    } else {
                                        if (moreMenuRedDots == null
                                                || i >= InnerActionMenuView.this.moreMenuRedDots.size()) {
                                            popupItems.add(
                                                    i,
                                                    new PopupListItem(
                                                            null,
                                                            currentItem.getTitle().toString(),
                                                            currentItem.isEnabled()));
                                        } else {
                                            popupItems.add(i,
                                                    new PopupListItem(
                                                            null,
                                                            currentItem.getTitle().toString(),
                                                            currentItem.isEnabled(),
                                                            moreMenuRedDots.get(i)));
                                        }
                                    }
                                }
                                // Red-dot mode is switched on only when at least one dot was
                                // supplied.
                                if (moreMenuRedDots != null && moreMenuRedDots.size() != 0) {
                                    popupListWindow.setRedDotMode(2);
                                }
                                popupListWindow.setItemList(popupItems);
                                popupListWindow.setItemTextColor(overflowTextColor);
                                popupListWindow.setOnItemClickListener(
                                        new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Non-action items are read again at click time, so
                                                // the position is bounds-checked against the current
                                                // list, not the list the popup was built from.
                                                ArrayList<MenuItemImpl> nonActionItems = mMenuBuilder.getNonActionItems();
                                                if (nonActionItems != null) {
                                                    if (position >= 0 && position < nonActionItems.size()) {
                                                        mMenuBuilder.performItemAction(nonActionItems.get(position), 0);
                                                    }
                                                }
                                                popupListWindow.dismiss();
                                            }
                                        });
                            }
                            // Runs even when mMenuBuilder is null. In that case the window shows
                            // whatever item list it held before.
                            delegate.showPopup(popupListWindow, child);
                        }
                    });
            // Both the width and the height of the overflow button go through resolveItemWidth:
            // Theme1 keeps the incoming value, and Theme2 replaces it with 42dp.
            params.width = delegate.resolveItemWidth(params.width, child.getResources().getDisplayMetrics());
            params.height = delegate.resolveItemWidth(params.height, child.getResources().getDisplayMetrics());
            child.setPadding(0, 0, 0, 0);
        }
        // Every child consumes long presses by returning true, so no default long-press behaviour
        // runs on menu items.
        child.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
        super.addView(child, index, params);
    }

    @Override
    public Menu getMenu() {
        // Caches the builder that the parent creates, so that the custom measure and overflow
        // paths work even when initialize was never called.
        mMenuBuilder = (MenuBuilder) super.getMenu();
        return mMenuBuilder;
    }

    @Override
    public void initialize(MenuBuilder menuBuilder) {
        this.mMenuBuilder = menuBuilder;
        super.initialize(menuBuilder);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Counts all visible children, including the overflow button, to decide between the custom
        // layout and the parent's layout.
        int count = getChildCount();
        int childCountNoOverFlow = 0;
        for (int i = 0; i < count; ++i) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                ++childCountNoOverFlow;
            }
        }

        if (childCountNoOverFlow > MAX_VISIBLE_ITEMS) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        final boolean isLayoutRtl = ViewUtils.isLayoutRtl(this);

        int height = bottom - top;
        // Half the view height is the vertical centre line. Each child's top is that centre minus
        // half its height. For example, a height of 56 and a child of 48 give a top of 4 and a
        // bottom of 52.
        int startRight = height / 2;
        // Packed mode walks children in order. In LTR it starts at the left padding and advances
        // by left margin, width, right margin and itemSpacing. For example, three 48px children
        // with no margins and spacing 8 get lefts 0, 56 and 112. RTL mirrors this from the right
        // padding.
        if (sameSide) {
            if (isLayoutRtl) {
                int j5 = getWidth() - getPaddingRight();
                for (int i5 = 0; i5 < count; i5++) {
                    View action = getChildAt(i5);
                    LayoutParams layoutParams = (LayoutParams) action.getLayoutParams();
                    if (action.getVisibility() != GONE) {

                        j5 -= layoutParams.rightMargin;
                        int actionWidth = action.getMeasuredWidth();
                        int actionHeight = action.getMeasuredHeight();

                        int startTop = startRight - (actionHeight / 2);

                        action.layout(j5 - actionWidth, startTop, j5, startTop + actionHeight);

                        j5 -= (actionWidth + layoutParams.leftMargin + itemSpacing);
                    }
                }
            } else {
                int i5 = getPaddingLeft();
                for (int j5 = 0; j5 < count; j5++) {
                    View action = getChildAt(j5);
                    LayoutParams layoutParams = (LayoutParams) action.getLayoutParams();
                    if (action.getVisibility() != GONE) {

                        i5 += layoutParams.leftMargin;
                        int actionWidth = action.getMeasuredWidth();
                        int actionHeight = action.getMeasuredHeight();

                        int startTop = startRight - (actionHeight / 2);

                        action.layout(i5, startTop, i5 + actionWidth, startTop + actionHeight);

                        i5 += actionWidth + layoutParams.rightMargin + itemSpacing;
                    }
                }
            }
        } else {
            // Split mode walks children from last to first. When more than one child is visible,
            // child 0 is pinned to the far edge and the rest are stacked from the near edge. In
            // RTL, child 0 sits at the right padding and the others grow rightwards from the left
            // padding.
            if (isLayoutRtl) {
                int i5 = getPaddingLeft();
                for (int j5 = count - 1; j5 >= 0; j5--) {
                    View action = getChildAt(j5);
                    LayoutParams layoutParams = (LayoutParams) action.getLayoutParams();
                    if (action.getVisibility() != GONE) {
                        i5 += layoutParams.leftMargin;
                        int actionWidth = action.getMeasuredWidth();
                        int actionHeight = action.getMeasuredHeight();
                        int startTop = startRight - (actionHeight / 2);
                        if (j5 == 0 && childCountNoOverFlow > 1) {
                            action.layout(
                                    getWidth() - getPaddingRight() - layoutParams.rightMargin - actionWidth,
                                    startTop,
                                    getWidth() - getPaddingRight() - layoutParams.rightMargin,
                                    startTop + actionHeight);
                        } else {
                            action.layout(i5, startTop, i5 + actionWidth, startTop + actionHeight);
                            i5 += actionWidth + layoutParams.rightMargin + itemSpacing;
                        }
                    }
                }
            } else {
                // In LTR split mode, children are stacked leftwards from the right padding, and
                // child 0 is placed at the left padding.
                int j5 = getWidth() - getPaddingRight();
                for (int i5 = count - 1; i5 >= 0; i5--) {
                    View action = getChildAt(i5);
                    LayoutParams layoutParams = (LayoutParams) action.getLayoutParams();
                    if (action.getVisibility() != GONE) {
                        j5 -= layoutParams.rightMargin;
                        int actionWidth = action.getMeasuredWidth();
                        int actionHeight = action.getMeasuredHeight();

                        int startTop = startRight - (actionHeight / 2);
                        if (i5 == 0 && childCountNoOverFlow > 1) {
                            action.layout(
                                    getPaddingLeft() + layoutParams.leftMargin,
                                    startTop,
                                    getPaddingLeft() + actionWidth,
                                    startTop + actionHeight);
                        } else {
                            action.layout(j5 - actionWidth, startTop, j5, startTop + actionHeight);
                            j5 -= actionWidth + layoutParams.leftMargin + itemSpacing;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a menu builder there are no items to style, so the parent's measurement is used
        // unchanged.
        if (mMenuBuilder == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        sameSide = true;
        // Only a NearToolbar parent with a centered title can turn on split mode. Any other parent
        // keeps the items packed.
        if (getParent() instanceof NearToolbar) {
            NearToolbar parent = (NearToolbar) getParent();
            if (parent.getIsTitleCenterStyle()) {
                sameSide = parent.getIsSameSide();
            }
        }
        // Horizontal padding is zeroed on every pass before start padding is added, so repeated
        // measures do not accumulate it.
        setPadding(0, getPaddingTop(), 0, getPaddingBottom());
        boolean isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
        if (!sameSide) {
            if (isRtl) {
                setPadding(getPaddingLeft(), getPaddingTop(), menuViewPadding, getPaddingBottom());
            } else {
                setPadding(menuViewPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            }
        }
        // paddingValue sums each measured width plus its margins. It is passed to the next child
        // as already-used space, so later children are measured against what remains. For example,
        // a 300px AT_MOST spec and a first child of 48 leave 252 for the second.
        int paddingValue = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < this.getChildCount(); i++) {
            View item = getChildAt(i);
            // The child index i is what the delegate uses to pick the matching menu item, so
            // styling depends on children being in menu order.
            delegate.styleMenuItem(getResources(), item, mMenuBuilder, i, titleStyleSpan, colorSpan, menuIconTint);
            int width = measureActionChild(item, widthMeasureSpec, paddingValue, heightMeasureSpec, 0);
            paddingValue = paddingValue + width;
        }
        delegate.setItemTextColor(textColorMenuItem, textColorSpan);
        delegate.tintMenuItemIcon(iconColorMenuItem, iconColor);
        // In packed mode the measured width is exactly the content: the summed widths, plus
        // (visible count − 1) gaps, plus the overflow margin. For example, paddingValue 144, three
        // visible children, spacing 8 and margin 12 give 144 + 16 + 12 = 172.
        if (sameSide) {
            if (this.getChildCount() > 0) {
                int childCount = 0;
                int marginWidth = 0;
                for (int i = 0; i < this.getChildCount(); ++i) {
                    View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        if (child.getClass().getName().equals(OVERFLOW_BUTTON_CLASS_NAME)) {
                            ViewGroup.MarginLayoutParams layoutParams =
                                    (LayoutParams) child.getLayoutParams();
                            if (ViewUtils.isLayoutRtl(this)) {
                                layoutParams.rightMargin = (int) moreButtonMarginStart;
                            } else {
                                layoutParams.leftMargin = (int) moreButtonMarginStart;
                            }
                            child.setLayoutParams(layoutParams);
                            marginWidth = marginWidth + (int) moreButtonMarginStart;
                        }
                        ++childCount;
                    }
                }
                widthSize = paddingValue + (childCount - 1) * itemSpacing + marginWidth;
            } else {
                // A view with no children measures to zero width in packed mode.
                widthSize = 0;
            }
            if (isRtl) {
                setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
            }
        } else {
            // In split mode the overflow margin is still set, but widthSize keeps the size from
            // the incoming spec, so the view takes all the width it is offered.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getClass().getName().equals(OVERFLOW_BUTTON_CLASS_NAME)) {
                    ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                    if (ViewUtils.isLayoutRtl(this)) {
                        layoutParams.rightMargin = (int) moreButtonMarginStart;
                    } else {
                        layoutParams.leftMargin = (int) moreButtonMarginStart;
                    }
                    child.setLayoutParams(layoutParams);
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
    }

    /**
     * Builds each child spec with getChildMeasureSpec, subtracting this view's padding, the
     * child's margins and the space already used. It returns the child's width plus its horizontal
     * margins so that onMeasure can keep a running total.
     */
    private int measureActionChild(
            View child, int parentWidthMeasureSpec, int parentHorizontalPadding, int parentHeightMeasureSpec, int parentVerticalPadding) {

        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        int horizontalMargin = lp.leftMargin + lp.rightMargin;

        final int childWidthMeasureSpec =
                getChildMeasureSpec(
                        parentWidthMeasureSpec,
                        getPaddingLeft()
                                + getPaddingRight()
                                + horizontalMargin
                                + parentHorizontalPadding,
                        lp.width);
        final int childHeightMeasureSpec =
                getChildMeasureSpec(
                        parentHeightMeasureSpec,
                        getPaddingTop()
                                + getPaddingBottom()
                                + lp.topMargin
                                + lp.bottomMargin
                                + parentVerticalPadding,
                        lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        return child.getMeasuredWidth() + horizontalMargin;
    }

    public void setMenuIconIsTint(boolean menuIconIsTint) {
        this.menuIconTint = menuIconIsTint;
    }

    /**
     * Only one item is tracked: a later call replaces the earlier item and color. The tint is
     * applied through the delegate on the next measure.
     */
    public void setMenuItemIconColor(MenuItem item, int iconColor) {
        this.iconColorMenuItem = item;
        this.iconColor = iconColor;
    }

    /**
     * The span is built now and applied to the item's title on the next measure pass.
     */
    public void setMenuItemTextColor(MenuItem item, int textColor) {
        this.textColorMenuItem = item;
        textColorSpan = new ForegroundColorSpan(textColor);
    }

    public void setMoreButtonMerginStart(float moreBtnMerginStart) {
        this.moreButtonMarginStart = moreBtnMerginStart;
    }

    /**
     * The list is kept by reference and read only when the overflow button is clicked, so later
     * changes to it show up on the next click.
     */
    public void setMoreMenuRedDots(List<PopupListRedDotItem> moreMenuRedDots) {
        this.moreMenuRedDots = moreMenuRedDots;
    }

    public void setOnPopListShowListener(
            NearPopupListWindow.OnPopListShowListener popListShowListener) {
        // Forwarded to the popup immediately rather than stored, so it applies to the window
        // created in the constructor.
        if (this.popupListWindow != null) {
            this.popupListWindow.setOnPopupListShowListener(popListShowListener);
        }
    }

    /**
     * Passed to the popup on the next overflow click, before the window is shown.
     */
    public void setOverflowMenuItemTextColor(ColorStateList overflowMenuItemTextColor) {
        this.overflowTextColor = overflowMenuItemTextColor;
    }
}
