/*
 * Opens the store home page as a routed activity. It sets a layout, makes the window translucent,
 * and puts a new StoreHomeFragment with its back arrow turned on into the layout's container.
 */
package com.heytap.store.home;

import android.os.Bundle;

import com.heytap.store.app.BaseActivity;
import com.heytap.store.sdk.R;
import com.heytap.store.util.FragmentUtils;
import com.heytap.store.util.ViewHelper;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/home_store_page")
public class StoreHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must contain home_container, which the fragment replacement below
        // targets.
        setContentView(R.layout.home_store_activity);
        ViewHelper.setActivityTranslucent(this);
        StoreHomeFragment mainFragment = new StoreHomeFragment();
        mainFragment.setNeedBackArrow(true);
        FragmentUtils.replaceFragment(this, R.id.home_container, mainFragment, false);
    }
}
