/*
 * Hosts the series list screen: it gives its base activity a SeriesFragment, passes each activity
 * result down the whole fragment tree, and closes itself when event 511 is posted. The observer is
 * registered in onCreate and removed in onDestroy, so the activity reacts to 511 only while it
 * exists.
 */
package com.heytap.smarthome.ui.adddevice.series;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.smarthome.base.BaseColorAppBarActivity;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;

import java.util.List;

public class SeriesActivity extends BaseColorAppBarActivity implements IEventObserver {

    /**
     * Walks the tree depth first, so nested fragments that started an activity also get its
     * result. A fragment receives the result before its children, each child repeats this for its
     * own children, and null entries are skipped.
     */
    private void handleResult(Fragment mFragment, int requestCode, int resultCode, Intent data) {
        mFragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> mFragments = mFragment.getChildFragmentManager().getFragments();
        if (mFragments != null) {
            for (Fragment mFragment2 : mFragments) {
                if (mFragment2 != null) {
                    handleResult(mFragment2, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected Fragment getFragment() {
        return new SeriesFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager sfm = getSupportFragmentManager();
        List<Fragment> fragmentList = sfm.getFragments();
        for (int i = 0; i < sfm.getFragments().size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventNotify.getInstance().registerStateObserver(this,
                511);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventNotify.getInstance().unregisterStateObserver(this,
                511);
    }

    @Override
    public void onEventReceived(int eventType, Object o) {
        switch (eventType) {
            // Any other event type is ignored, and the isFinishing check keeps finish from being
            // called a second time.
            case 511:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }
}
