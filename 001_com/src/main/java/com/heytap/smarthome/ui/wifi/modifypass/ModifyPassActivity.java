package com.heytap.smarthome.ui.wifi.modifypass;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/** Entering the password of the Wi-Fi network chosen for a device's setup (MainJumpUtil.jumpModifyWifi). */
public class ModifyPassActivity extends BaseColorAppBarActivity {
    /**
     * Argument key of the WifiModifyPara that ModifyPassFragment reads.
     */
    public static final String KEY_PARA = "ModifyPassActivity.keypara";

    @Override
    protected Fragment getFragment() {
        return new ModifyPassFragment();
    }
}
