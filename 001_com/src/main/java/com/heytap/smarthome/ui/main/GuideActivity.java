/*
 * Hosts a GuideFragment in a FrameLayout built in code with id R.id.container. The launching
 * intent's extras, or an empty Bundle when there are none, become the fragment's arguments.
 */
package com.heytap.smarthome.ui.main;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new GuideFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);
        fragment.setArguments(bundle);
        // replace() keeps a single fragment in the container. commitAllowingStateLoss lets the
        // commit go through even if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
