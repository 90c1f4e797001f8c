/*
 * Pager adapter over a list of BasePageItem, each pairing a fragment with a title. On construction
 * it removes any fragment the FragmentManager still holds under this adapter's tag for the
 * container and each list position. addAllItem removes the current fragments before swapping in a
 * new list. getItemPosition reports -2 for every object instead of a real position.
 */
package com.heytap.smarthome.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends AbsFragmentPageAdapter {
    private final FragmentManager mFragmentManager;
    private final List<BasePageItem> mList;

    public static class BasePageItem {
        private final Fragment fragment;
        private final String title;

        /**
         * Calls markFragmentInGroup when the fragment implements IFragment, before storing it;
         * other fragments are stored unchanged.
         */
        public BasePageItem(Fragment fragment, String title) {
            this.fragment = fragment;
            if (fragment instanceof IFragment) {
                ((IFragment) fragment).markFragmentInGroup();
            }
            this.title = title;
        }

        public Fragment getFragment() {
            return this.fragment;
        }

        public String getTitle() {
            return this.title;
        }
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<BasePageItem> list, ViewGroup viewGroup) {
        super(fm);
        mList = new ArrayList<>();
        mFragmentManager = fm;

        // A null list leaves the adapter empty, and no stale fragments are looked up.
        if (list != null) {
            // drop fragments the manager still holds from an earlier adapter
            for (int i = 0; i < list.size(); i++) {
                // Looks up the tag from makeFragmentName for the container id and index i; for a
                // two-item list, that means indices 0 and 1, and any match is removed.
                Fragment fragment = find(mFragmentManager, viewGroup.getId(), i);
                if (fragment != null) {
                    mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
            // The items are copied into mList, so later changes to the caller's list do not reach
            // the adapter.
            mList.addAll(list);
        }
    }

    private Fragment find(FragmentManager manager, int viewId, int i) {
        String tag = makeFragmentName(viewId, i);
        return manager.findFragmentByTag(tag);
    }

    /**
     * A null argument is ignored and keeps the current pages. Otherwise every old fragment is
     * removed before mList is replaced. No change notification is sent here.
     */
    public void addAllItem(List<BasePageItem> newPageItems) {
        if (newPageItems != null) {
            final int size = mList.size();
            for (int i = 0; i < size; i++) {
                BasePageItem item = mList.get(i);
                Fragment fragment = item != null ? item.getFragment() : null;
                if (fragment != null) {
                    mFragmentManager.beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
            }
            mList.clear();
            mList.addAll(newPageItems);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public Fragment getItem(int position) {
        BasePageItem item = getItemObject(position);
        return item != null ? item.getFragment() : null;
    }

    /**
     * Any position outside 0..size-1 returns null, so getItem returns null and getPageTitle
     * returns "" instead of throwing.
     */
    public BasePageItem getItemObject(int position) {
        if (position <= -1 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public int getItemPosition(Object object) {
        return -2;
    }

    public CharSequence getPageTitle(int position) {
        BasePageItem item = getItemObject(position);
        return item != null ? item.getTitle() : "";
    }
}
