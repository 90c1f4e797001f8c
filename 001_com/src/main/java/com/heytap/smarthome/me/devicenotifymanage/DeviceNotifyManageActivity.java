package com.heytap.smarthome.me.devicenotifymanage;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/** Host of the device notification settings: the devices of each home with their push switch. */
public class DeviceNotifyManageActivity extends BaseColorAppBarActivity {
    /**
     * The base activity shows what this returns: a new fragment on each call.
     */
    @Override
    protected Fragment getFragment() {
        return new NotifyManageDevicesFragment();
    }
}
