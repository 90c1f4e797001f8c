/*
 * Hosts PendingDeviceFragment in a full-screen FrameLayout built in code and passes the launching
 * intent's extras on as the fragment's arguments.
 */
package com.heytap.smarthome.ui.group.pendingdevice;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;

public class PendingDeviceActivity extends BaseActivity {

    /**
     * Hold the same strings as EXTRA_HOME_RESPONSE and EXTRA_HOME_ENTITY; this activity reads none
     * of them itself.
     */
    public static String extraResponse = "key.extra.response";
    public static String extraEntity = "key.extra.entity";
    /** The names the jump helper puts the home and its home list under (the same keys). */
    public static final String EXTRA_HOME_RESPONSE = "key.extra.response";
    public static final String EXTRA_HOME_ENTITY = "key.extra.entity";

    private PendingDeviceFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new PendingDeviceFragment();
        Bundle extras = getIntent().getExtras();
        // An intent with no extras still gives the fragment a non-null, empty Bundle.
        if (extras == null) {
            extras = new Bundle();
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The id is set before the replace transaction, which needs it to find the container.
        // commitAllowingStateLoss commits even after state has been saved, but the transaction may
        // then be lost if the state is restored.
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
