/*
 * Activity base that shows the single fragment from getFragment in a full-screen FrameLayout built
 * in code, passing the launching intent's extras to that fragment as its arguments.
 */
package com.heytap.smarthome.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseColorAppBarActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int id = com.heytap.smarthome.platform.R.id.container;
        frameLayout.setId(id);
        setContentView(frameLayout);

        Fragment fragment = getFragment();
        Bundle args = getIntent().getExtras();
        // Ensures the fragment always gets a non-null Bundle, which is empty when the intent had
        // no extras.
        if (null == args) {
            args = new Bundle();
        }
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the replace run even after state was saved, in which case
        // the transaction is not kept across a state restore.
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }

    protected abstract Fragment getFragment();
}
