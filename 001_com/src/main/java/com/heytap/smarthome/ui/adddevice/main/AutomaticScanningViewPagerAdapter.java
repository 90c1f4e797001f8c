package com.heytap.smarthome.ui.adddevice.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.heytap.smarthome.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/** The two tabs of the older add-device page: devices nearby and adding by hand. */
public class AutomaticScanningViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;
    private final List<BaseFragment> mFragments = new ArrayList<>();

    public AutomaticScanningViewPagerAdapter(FragmentManager fm, String[] titles) {
        // Only the page on screen is resumed; the others are kept at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
    }

    public void setFragments(List<BaseFragment> fragments) {
        mFragments.clear();
        // Copies the given fragments, so later changes to the caller's list don't change the
        // pages.
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than fragments; a page past the last title gets none.
        return position < mTitles.length ? mTitles[position] : null;
    }
}
