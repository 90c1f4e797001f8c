package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** The menu of the kit's bottom navigation: at most {@link #MAX_ITEM_COUNT} items, one checked at a time. */
public final class BottomNavigationMenu extends MenuBuilder {
    public static final int MAX_ITEM_COUNT = 5;

    /**
     * Kept as well as passed to super, so getCallback can return it.
     */
    private Callback mCallback;

    public BottomNavigationMenu(Context context) {
        super(context);
    }

    public Callback getCallback() {
        return mCallback;
    }

    @Override
    public void setCallback(Callback cb) {
        super.setCallback(cb);
        mCallback = cb;
    }

    @Override
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        // Only plain items are allowed; any submenu throws.
        throw new UnsupportedOperationException("BottomNavigationView does not support submenus");
    }

    @Override
    protected MenuItem addInternal(int group, int id, int categoryOrder, CharSequence title) {
        // Checked before adding, so with 5 items a sixth throws and the menu is unchanged.
        if (size() + 1 > MAX_ITEM_COUNT) {
            throw new IllegalArgumentException("Maximum number of items supported by BottomNavigationView is "
                    + MAX_ITEM_COUNT + ". Limit can be checked with BottomNavigationView#getMaxItemCount()");
        }
        // Dispatch is paused so the exclusive flag is set before anyone hears of the new item.
        stopDispatchingItemsChanged();
        MenuItem item = super.addInternal(group, id, categoryOrder, title);
        // Exclusive: checking one item unchecks the others in its group.
        if (item instanceof MenuItemImpl) {
            ((MenuItemImpl) item).setExclusiveCheckable(true);
        }
        startDispatchingItemsChanged();
        return item;
    }
}
