package com.heytap.smarthome.ui.rooms.move;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The homes a device can be moved to, one page a home, titled with the home's name. */
public class RoomMovePagerAdapter extends FragmentStatePagerAdapter {

    private final List<RoomMoveFragment> mFragments = new ArrayList<>();

    public RoomMovePagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed. The other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setDatas(List<RoomMoveFragment> fragments) {
        // The fragments are copied into this adapter's own list, so later changes to the caller's
        // list leave the page count alone.
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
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
        // The title comes from the fragment at this position, in the order setDatas received.
        return mFragments.get(position).getHomeName();
    }
}
