/*
 * Hosts a single WifiListFragment in a FrameLayout built in code and passes it the launch intent's
 * extras as arguments. Activity results are pushed into every fragment and all of their nested
 * children, the menu's next item is handed to the fragment's requestNextPermissions, and the
 * screen closes itself when the app event manager reports event 511, which it listens for between
 * onCreate and onDestroy.
 */
package com.heytap.smarthome.ui.wifi.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.smarthome.AppManager;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;

import java.util.List;

/**
 * Wifi List Page
 */
public class WifiListActivity extends BaseActivity implements IEventObserver {

    public static final String EXTRA_KEYPARA = "WifiListActivity.keypara";
    public static final String EXTRA_SUPPORT_5G = "WifiListActivity.support5g";
    public static final String EXTRA_QUICK_APP_NAME = "quick_sdk_quickapp_name";
    public static final String EXTRA_PROTOCOL_VERSION = "quick_sdk_protocolversion";
    public static final String EXTRA_VERSION = "quick_sdk_version";
    public static final String EXTRA_DOWNLOAD_URL = "quick_sdk_downloadurl";
    public static final String EXTRA_FILE_LENGTH = "quick_sdk_filelength";
    public static final String EXTRA_MD5 = "quick_sdk_md5";
    private WifiListFragment wifiListFragment;

    /**
     * Depth-first: a parent fragment gets the result before its children, and null entries are
     * skipped at every level.
     */
    private void dispatchActivityResult(Fragment target, int requestCode,
                                        int resultCode, Intent data) {
        target.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = target.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment child : fragments) {
                if (child != null) {
                    dispatchActivityResult(child, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        Fragment main = null;
        // Every top-level fragment receives the result, not only the one that started the request.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            main = fm.getFragments().get(i);
            if (main != null) {
                dispatchActivityResult(main, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsConfigNetworkUtil.reportBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiListFragment = new WifiListFragment();
        Bundle mBundle = getIntent().getExtras();
        // A missing extras bundle becomes an empty one, so the fragment always receives non-null
        // arguments.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The replace below looks up this id, so it must be set before the transaction.
        layout.setId(R.id.container);
        this.setContentView(layout);
        wifiListFragment.setArguments(mBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, wifiListFragment).commitAllowingStateLoss();
        this.setTitle(R.string.wifilist_title);
        AppManager.getInstance().getEventManager().registerObserver(this, 511);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same code used in onCreate, so events stop reaching this activity
        // once it is destroyed.
        AppManager.getInstance().getEventManager().unregisterObserver(this, 511);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item super does not handle is reported as consumed, including ids other than
        // wifi_list_next.
        if (super.onOptionsItemSelected(item)) return true;
        if (item.getItemId() == R.id.wifi_list_next) {
            wifiListFragment.requestNextPermissions();
        }
        return true;
    }

    @Override
    public void onEvent(int paramInt, Object paramObject) {
        switch (paramInt) {
            case 511:
                // Any other event code is ignored.
                finish();
                break;
        }
    }
}
