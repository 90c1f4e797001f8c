package com.heytap.smarthome.ui.adddevice.help;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.mainrouter.R;

/** "Device not found?" (page 4011): what to check when a device nearby does not show up on the add-device page. */
public class AutomaticScanningHelpActivity extends BaseActivity {
    /**
     * A fixed help page: only the layout and the title are set, and nothing is loaded.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_scanning_help);
        setTitle(R.string.automatic_scanning_help_title);
    }
}
