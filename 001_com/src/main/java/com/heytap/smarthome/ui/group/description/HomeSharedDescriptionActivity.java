/*
 * Hosts the home sharing description screen by handing its fragment to the colored app bar base
 * activity.
 */
package com.heytap.smarthome.ui.group.description;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/**
 * 家庭共享说明
 */
public class HomeSharedDescriptionActivity extends BaseColorAppBarActivity  {

    @Override
    protected Fragment getFragment() {
        return new HomeSharedDescriptionFragment();
    }
}
