/*
 * Hosts a QuickConfigFragment in a full-screen FrameLayout built in code. The extras of the
 * launching intent become the fragment's arguments, or an empty Bundle if the intent has none. The
 * activity registers with EventNotify for event id 511 in onCreate and unregisters in onDestroy.
 * It finishes itself when that event arrives.
 */
package com.heytap.smarthome.ui.quickconfig;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.mainrouter.R;

public class QuickConfigActivity extends BaseActivity implements IEventObserver {
    /**
     * Intent extra keys; whatever extras the intent carries reach the fragment as its arguments.
     */
    public static final String KEY_SSID = "QuickConfigActivity.ssid";
    public static final String KEY_FREQUENCY = "QuickConfigActivity.frequency";
    public static final String KEY_MAC = "QuickConfigActivity.mac";
    public static final String KEY_PWD = "QuickConfigActivity.pwd";
    public static final String KEY_VENDOR_ORIGIN_DATA = "QuickConfigActivity.data";
    public static final String KEY_DEVICE_FREQUENCY = "QuickConfigActivity.devicefrequency";
    public static final String KEY_DEVICE_RSSI = "QuickConfigActivity.deviceRssi";
    public static final String KEY_PKGNAME = "QuickConfigActivity.pkgName";
    public static final String KEY_MANUFACTURECODE = "QuickConfigActivity.manufactureCode";
    public static final String KEY_RANDOM = "QuickConfigActivity.iv";
    public static final String KEY_SUPPORT_PMK = "QuickConfigActivity.supportPmk";

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new QuickConfigFragment();
        Bundle argments = getIntent().getExtras();
        // Keeps the fragment's arguments non-null even when the intent has no extras.
        if (argments == null) {
            argments = new Bundle();
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container needs this id so the fragment transaction below can target it.
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);
        fragment.setArguments(argments);
        // Runs on every onCreate, so after the activity is recreated a new fragment replaces any
        // restored one. commitAllowingStateLoss commits even after state has been saved, and the
        // transaction may be lost if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        // Must be paired with the unregister call in onDestroy under the same id.
        EventNotify.getInstance().registerStateObserver(this, 511);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventNotify.getInstance().unregisterStateObserver(this, 511);
    }

    @Override
    public void onEventReceived(int eventId, Object data) {
        // Ignores events once the activity is finishing, so finish() is not called again.
        if (isFinishing()) {
            return;
        }
        if (eventId == 511) {
            finish();
            return;
        }
    }
}
