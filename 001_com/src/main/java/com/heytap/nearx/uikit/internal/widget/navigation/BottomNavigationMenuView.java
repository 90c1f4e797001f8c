package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;
import java.util.List;

/** The row of item views of the bottom navigation; a tap checks its item through the menu. */
public class BottomNavigationMenuView extends LinearLayout implements MenuView {
    /**
     * Fade-in length of startEnterAnimation, in milliseconds.
     */
    public static final long ACTIVE_ANIMATION_DURATION_MS = 115L;

    /**
     * One item view per menu item, in menu order; index i here matches getItem(i), which
     * updateMenuView relies on.
     */
    private final List<BottomNavigationItemView> mButtons = new ArrayList<>();
    private final View.OnClickListener mOnClickListener;
    private NavigationPresenter mPresenter;
    private MenuBuilder mMenu;
    private ColorStateList mIconTint;
    private ColorStateList mTextColor;
    private int mTextSize;
    private int mItemHeight;
    private int mItemBackgroundRes;
    private int mIconTextSpace;
    private int mSelectedItemId;
    private boolean mNeedTextAnim = true;

    public BottomNavigationMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A tap runs the item's action through the menu and checks the item only when
        // performItemAction returns false.
        mOnClickListener = v -> {
            MenuItemImpl item = ((BottomNavigationItemView) v).getItemData();
            if (!mMenu.performItemAction(item, mPresenter, 0)) {
                item.setChecked(true);
            }
        };
    }

    @Override
    public void initialize(MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    public void setPresenter(NavigationPresenter presenter) {
        mPresenter = presenter;
    }

    /** Makes one item view per menu item. */
    public void buildMenuView() {
        removeAllViews();
        mButtons.clear();
        // With no menu or no items the row stays empty and the selected id falls back to 0.
        if (mMenu == null || mMenu.size() == 0) {
            mSelectedItemId = 0;
            return;
        }
        for (int i = 0; i < mMenu.size(); i++) {
            // setCheckable tells the menu its items changed, which reaches the presenter's
            // updateMenuView. With updates suspended that call returns, so the build is not
            // re-entered while mButtons is half filled. mPresenter must be set before building.
            mPresenter.setUpdateSuspended(true);
            mMenu.getItem(i).setCheckable(true);
            mPresenter.setUpdateSuspended(false);
            BottomNavigationItemView child = new BottomNavigationItemView(getContext());
            child.setIconTintList(mIconTint);
            child.setTextColor(mTextColor);
            // A size or space of 0 or less, or a background of 0, is not passed on and the item
            // view keeps its own.
            if (mTextSize > 0) {
                child.setTextSize(mTextSize);
            }
            if (mIconTextSpace > 0) {
                child.setIconTextSpace(mIconTextSpace);
            }
            if (mItemBackgroundRes != 0) {
                child.setBackgroundResource(mItemBackgroundRes);
            }
            child.initialize((MenuItemImpl) mMenu.getItem(i), 0);
            child.setOnClickListener(mOnClickListener);
            // Width 0 with weight 1 splits the row evenly: four items in 1080 px get 270 px each.
            // A height of 0 or less means wrap content.
            addView(child, new LayoutParams(0, mItemHeight > 0 ? mItemHeight : LayoutParams.WRAP_CONTENT, 1f));
            mButtons.add(child);
        }
        // Makes sure one item is checked once the views exist.
        updateMenuView();
    }

    /** Brings the item views in step with the items (the checked one first of all). */
    public void updateMenuView() {
        if (mMenu == null) {
            return;
        }
        // The counts differ after items were added or removed, so rebuild; the build calls back
        // here.
        if (mMenu.size() != mButtons.size()) {
            buildMenuView();
            return;
        }
        boolean anyChecked = false;
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem item = mMenu.getItem(i);
            if (item.isChecked()) {
                mSelectedItemId = item.getItemId();
                anyChecked = true;
            }
        }
        // Nothing checked, so check the first item. That change goes through the menu to the
        // presenter and back into this method, which then binds the views, so return here.
        if (!anyChecked && mMenu.size() > 0) {
            mMenu.getItem(0).setChecked(true);
            return;
        }
        // Rebinds every view to its item's current state.
        for (int i = 0; i < mButtons.size(); i++) {
            mButtons.get(i).initialize((MenuItemImpl) mMenu.getItem(i), 0);
        }
    }

    /** The item the user is moving to; the menu checks it once the listener agrees, which redraws the items. */
    public void updateSelectPosition(MenuItem item) {
        invalidate();
    }

    /** The checked item's id (0 while there is none). */
    public int getSelectedItemId() {
        // The first checked item wins, and the cached id is refreshed on the way.
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                if (mMenu.getItem(i).isChecked()) {
                    mSelectedItemId = mMenu.getItem(i).getItemId();
                    return mSelectedItemId;
                }
            }
        }
        return 0;
    }

    public MenuView.ItemView getMenuItemView(MenuItem menuItem) {
        for (BottomNavigationItemView button : mButtons) {
            // Matched by identity, not by id; null when no view shows the item.
            if (button.getItemData() == menuItem) {
                return button;
            }
        }
        return null;
    }

    public void setIconTintList(ColorStateList tint) {
        mIconTint = tint;
        for (BottomNavigationItemView button : mButtons) {
            button.setIconTintList(tint);
        }
    }

    public ColorStateList getIconTintList() {
        return mIconTint;
    }

    public void setItemTextColor(ColorStateList color) {
        mTextColor = color;
        for (BottomNavigationItemView button : mButtons) {
            button.setTextColor(color);
        }
    }

    public ColorStateList getItemTextColor() {
        return mTextColor;
    }

    public void setItemTextSize(int size) {
        mTextSize = size;
        for (BottomNavigationItemView button : mButtons) {
            button.setTextSize(size);
        }
    }

    public void setItemHeight(int height) {
        mItemHeight = height;
        for (BottomNavigationItemView button : mButtons) {
            // Layout params are changed in place, so a layout must be asked for.
            button.getLayoutParams().height = height;
        }
        requestLayout();
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Stored only; takes effect on item views made by the next build.
     */
    void setIconTextSpace(int space) {
        mIconTextSpace = space;
    }

    public void setItemBackgroundRes(int background) {
        mItemBackgroundRes = background;
        for (BottomNavigationItemView button : mButtons) {
            button.setBackgroundResource(background);
        }
    }

    /**
     * Out-of-range positions are ignored; this per-item background is not kept across a rebuild.
     */
    public void setItemBackgroundRes(int background, int position) {
        if (position >= 0 && position < mButtons.size()) {
            mButtons.get(position).setBackgroundResource(background);
        }
    }

    public int getItemBackgroundRes() {
        return mItemBackgroundRes;
    }

    public void setNeedTextAnim(boolean needTextAnim) {
        mNeedTextAnim = needTextAnim;
    }

    public void startEnterAnimation() {
        // With the text animation off, the alpha is left untouched.
        if (mNeedTextAnim) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(ACTIVE_ANIMATION_DURATION_MS).start();
        }
    }

    /** Tips on every item (as the layout's nxTipsNumber/nxTipsType give them). */
    public void setTipsView(int tips, int tipsType) {
        for (BottomNavigationItemView button : mButtons) {
            button.setTips(tips, null, tipsType);
        }
    }

    public void setTipsView(int position, int tips, int tipsType) {
        if (position >= 0 && position < mButtons.size()) {
            mButtons.get(position).setTips(tips, null, tipsType);
        }
    }

    public void setTipsView(int position, String tips, int tipsType) {
        if (position >= 0 && position < mButtons.size()) {
            // Text tips carry no count, so 0 goes with them.
            mButtons.get(position).setTips(0, tips, tipsType);
        }
    }

    public void setTipsView(int position, int tips, int tipsType, int marginStart, int marginTop, int textSize, int radius) {
        setTipsView(position, tips, tipsType);
    }

    public void setTipsView(int position, String tips, int tipsType, int marginStart, int marginTop, int textSize, int radius) {
        setTipsView(position, tips, tipsType);
    }

    public void setTipsView(int position, int tips, int tipsType, int width, int height, int marginStart, int marginTop, int textSize, int radius) {
        setTipsView(position, tips, tipsType);
    }

    public void setTipsView(int position, String tips, int tipsType, int width, int height, int marginStart, int marginTop, int textSize, int radius) {
        setTipsView(position, tips, tipsType);
    }

    public void clearTips(int position) {
        // Count 0 and type 0 clear the tip; out-of-range positions are ignored.
        setTipsView(position, 0, 0);
    }

    public void clearTipsAll() {
        for (BottomNavigationItemView button : mButtons) {
            button.setTips(0, null, 0);
        }
    }

    /** Draws the items in white over the enlarged item's coloured background. */
    public void setItemForEnlargeColor() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationItemView) {
                BottomNavigationItemView item = (BottomNavigationItemView) getChildAt(i);
                item.getIconView().setColorFilter(android.graphics.Color.WHITE);
                item.setTextColor(ColorStateList.valueOf(android.graphics.Color.WHITE));
            }
        }
    }

    /** Back to the items' own colours. */
    public void clearColorFilter() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationItemView) {
                ((BottomNavigationItemView) getChildAt(i)).getIconView().clearColorFilter();
            }
        }
    }
}
