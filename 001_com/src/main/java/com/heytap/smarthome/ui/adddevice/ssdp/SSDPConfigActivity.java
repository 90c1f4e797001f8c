/*
 * Hosts SSDPConfigFragment in a container built in code rather than inflated from a layout, and
 * passes the launching intent's extras to it as arguments. It finishes when event 511 is posted
 * while it is alive.
 */
package com.heytap.smarthome.ui.adddevice.ssdp;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.mainrouter.R;

public class SSDPConfigActivity extends BaseActivity implements IEventObserver {

    /**
     * Intent extra keys; the fragment reads these values straight from this activity's intent in
     * initIntent.
     */
    public final static String KEY_MANUFACTURE_CODE = "SSDPConfigActivity.manufactureCode";
    public final static String KEY_CUSTOM_MANUFACTURE_CODE = "SSDPConfigActivity.custommanufactureCode";
    public final static String KEY_CUSTOM_MANUFACTURE_CATEGORY_CODE = "SSDPConfigActivity.custommanufactureCategoryCode";
    public final static String KEY_MANUFACTURE_SERIES_CODE = "SSDPConfigActivity.series";
    public final static String KEY_PKG_NAME = "SSDPConfigActivity.quickapp.pkgname";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        Fragment mFragment = new SSDPConfigFragment();
        Bundle bundle = getIntent().getExtras();
        // An intent without extras still gives the fragment an empty, non-null argument Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The transaction below needs this id to find the container, because no layout is
        // inflated.
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);
        mFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the transaction may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss();
        EventNotify.getInstance().registerStateObserver(this, 511);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventNotify.getInstance().unregisterStateObserver(this, 511);
    }

    @Override
    public void onEventReceived(int eventType, Object o) {
        switch (eventType) {
            case 511:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }
}
