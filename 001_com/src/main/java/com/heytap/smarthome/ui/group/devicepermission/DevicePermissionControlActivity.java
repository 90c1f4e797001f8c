/*
 * Hosts the member device permission screen. It creates its fragment once and returns that same
 * instance on later calls.
 */
package com.heytap.smarthome.ui.group.devicepermission;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/**
 * 家庭群组，编辑成员，成员权限设置
 */
public class DevicePermissionControlActivity extends BaseColorAppBarActivity {

    /**
     * Public string keys for the home id and for the target user's ssoid and name.
     */
    public static final String KEY_EXTRA_HOME_ID = "key.extra.device.permission.homeId";
    public static final String KEY_EXTRA_TARGET_USER_SSOID = "key.extra.target.user.ssoid";
    public static final String KEY_EXTRA_TARGET_USER_NAME = "key.extra.target.user.name";

    private DevicePermissionControlFragment mDevicePermissionControlFragment;

    @Override
    protected Fragment getFragment() {
        if (mDevicePermissionControlFragment == null) {
            mDevicePermissionControlFragment = new DevicePermissionControlFragment();
        }
        return mDevicePermissionControlFragment;
    }

}
