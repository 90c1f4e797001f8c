package com.heytap.smarthome.ui.group.homegroupmanage;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.mainrouter.R;

/**
 * Home management (the Me tab's "homes", route "/smartmain/homegroupmanager"): the user's homes, the
 * invitations waiting for an answer, adding a home (HomeGroupManaFragment).
 */
public class HomeGroupManageActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code with id container, which the fragment replaces.
        FrameLayout content = new FrameLayout(this);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setId(R.id.container);
        setContentView(content);
        HomeGroupManaFragment fragment = new HomeGroupManaFragment();
        Bundle args = getIntent().getExtras();
        // Extras are passed through, or an empty bundle if there are none, so the fragment's
        // arguments are never null.
        fragment.setArguments(args == null ? new Bundle() : args);
        // commitAllowingStateLoss does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
