package com.heytap.smarthome.ui.rename;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/**
 * The page after a device's network configuration (MainJumpUtil.jumpRenameActivity names it by class name):
 * name the new device and choose its home and room.
 */
public class RenameActivity extends BaseColorAppBarActivity {
    @Override
    protected Fragment getFragment() {
        // The page's logic is in RenameFragment. This activity only hands it to the app-bar base.
        return new RenameFragment();
    }
}
