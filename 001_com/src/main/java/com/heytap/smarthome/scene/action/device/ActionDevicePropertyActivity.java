/*
 * Hosts the action device property fragment in an app-bar activity, creating it on the first
 * getFragment call and returning the same instance afterwards.
 */
package com.heytap.smarthome.scene.action.device;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class ActionDevicePropertyActivity extends BaseColorAppBarActivity {
    private ActionDevicePropertyFragment mActionDevicePropertyFragment;

    protected Fragment getFragment() {
        if (this.mActionDevicePropertyFragment == null) {
            this.mActionDevicePropertyFragment = new ActionDevicePropertyFragment();
        }
        return this.mActionDevicePropertyFragment;
    }
}
