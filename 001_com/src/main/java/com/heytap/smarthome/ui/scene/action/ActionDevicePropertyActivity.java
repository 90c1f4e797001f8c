/*
 * Hosts one ActionDevicePropertyFragment inside the shared colored app bar screen, creating it on
 * first request and returning that same instance afterwards.
 */
package com.heytap.smarthome.ui.scene.action;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class ActionDevicePropertyActivity extends BaseColorAppBarActivity{

    private ActionDevicePropertyFragment fragment;
    @Override
    protected Fragment getFragment() {
        if(fragment == null){
            fragment = new ActionDevicePropertyFragment();
        }

        return fragment;
    }
}
