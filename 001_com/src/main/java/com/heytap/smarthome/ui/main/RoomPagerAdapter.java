/*
 * Serves a list of prebuilt RoomPagerRecyclerView pages to a ViewPager, replacing that list
 * through setData. instantiateItem keeps the container's children in list order by placing pages 0
 * to position at matching indices. destroyItem does nothing, so pages stay attached once added.
 * Each page's title is its room name with spaces removed.
 */
package com.heytap.smarthome.ui.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RoomPagerAdapter extends PagerAdapter {

    private static String TAG = "RoomPagerAdapter";

    private List<RoomPagerRecyclerView> mTabViewList = new ArrayList<>();

    /**
     * Copies the page references into its own list, so later changes to the caller's list do not
     * affect the adapter.
     */
    public RoomPagerAdapter(List<RoomPagerRecyclerView> tabList) {
        mTabViewList.clear();
        mTabViewList.addAll(tabList);
    }

    /**
     * Pages are never detached, which keeps instantiateItem's index-based lookup of container
     * children valid.
     */
    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {

    }

    @Override
    public int getCount() {
        return mTabViewList.size();
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // The PagerAdapter default reports POSITION_UNCHANGED, so existing pages are not
        // repositioned after setData.
        return super.getItemPosition(object);
    }

    public View getItemView(int index) {
        if (index >= 0 && index < mTabViewList.size()) {
            View view = mTabViewList.get(index);
            return view;
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position < mTabViewList.size()) {
            // For example, "Living Room" becomes "LivingRoom".
            return mTabViewList.get(position).getRoomInfo().getName().replaceAll(" ", "");
        } else {
            return "";
        }
    }

    @NotNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = container.getChildAt(position);
        // Fast path: if the child at this index is already the right page, it is returned
        // unchanged.
        if (view == null || view != getItemView(position)) {
            // Filling indices 0 to position in order keeps each addView index within the current
            // child count; for position 2 in an empty container, pages 0, 1 and 2 are added at 0,
            // 1 and 2.
            int next = Math.min(mTabViewList.size(), position + 1);
            for (int i = 0; i < next; i++) {
                View itemView = getItemView(i);
                if (itemView != null) {
                    if (container.getChildAt(i) == null) {
                        if (itemView.getParent() == container) {
                            container.removeView(itemView);
                        }
                        container.addView(itemView, i);
                    } else if (container.getChildAt(i) != itemView) {
                        // The wrong child at i is removed, and the page is detached from any other
                        // index in the container, because a view cannot be added while it already
                        // has a parent.
                        container.removeViewAt(i);
                        if (itemView.getParent() == container) {
                            container.removeView(itemView);
                        }
                        container.addView(itemView, i);
                    }
                }
            }
        }
        // Returns the child itself as the key object, which isViewFromObject matches by identity.
        return container.getChildAt(position);
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return view == object;
    }

    /**
     * Replaces the pages without notifying the pager.
     */
    public void setData(List<RoomPagerRecyclerView> tabList) {
        mTabViewList.clear();
        mTabViewList.addAll(tabList);
    }
}
