package com.heytap.smarthome.me.devicenotifymanage;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/** Host of one device's notification events (extras: the device, its home and product, its name). */
public class NotifyManagerEventsActivity extends BaseColorAppBarActivity {
    /**
     * Keys read by NotifyManageEventsFragment from its arguments. An absent one is read as null.
     */
    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    public static final String EXTRA_HOME_ID = "extra_home_id";
    public static final String EXTRA_PEODUCT_ID = "extra_product_id";
    public static final String EXTRA_DEVICE_NAME = "extra_device_name";

    @Override
    protected Fragment getFragment() {
        return new NotifyManageEventsFragment();
    }
}
