/*
 * Hosts GuideFragment in a full-screen FrameLayout built in code and hands the launching intent's
 * extras to the fragment as its arguments.
 */
package com.heytap.smarthome.ui.adddevice.guide;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.mainrouter.R;

public class GuideActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideFragment fragment = new GuideFragment();
        // Falls back to an empty Bundle, so the fragment always gets non-null arguments.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        FrameLayout frameLayout = new FrameLayout(GuideActivity.this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This id is what the fragment transaction below targets.
        frameLayout.setId(R.id.container);
        setContentView(frameLayout);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment)
                .commitAllowingStateLoss();
    }
}
