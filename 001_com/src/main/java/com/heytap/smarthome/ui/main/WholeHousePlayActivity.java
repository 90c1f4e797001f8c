/*
 * Hosts WholeHousePlayFragment in a full-screen FrameLayout built in code, passing the launching
 * intent's extras, or an empty bundle when there are none, as the fragment's arguments.
 */
package com.heytap.smarthome.ui.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;

public class WholeHousePlayActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();

        Fragment fragment = new WholeHousePlayFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        FrameLayout layout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        // Gives the layout the container id before setContentView so the replace call below can
        // find it.
        layout.setId(com.heytap.smarthome.R.id.container);
        setContentView(layout);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
