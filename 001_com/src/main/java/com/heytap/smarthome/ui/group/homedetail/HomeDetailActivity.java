/*
 * Hosts one HomeDetailFragment in a full-screen container built in code, and passes it the
 * launching intent's extras as its arguments. Results from started activities go to each non-null
 * fragment in the support manager and, recursively, to each of their child fragments. Back presses
 * and any options-menu selection are passed to the fragment before the normal back handling runs.
 */
package com.heytap.smarthome.ui.group.homedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.mainrouter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HomeDetailActivity extends BaseActivity {

    public static final int START_ACTIVITY_REQUEST_CODE_FOR_ROOM_MANAGER = 100;
    public static final int START_ACTIVITY_RESULT_CODE = 1041;

    /**
     * The whole extras bundle becomes the fragment's arguments, so values put under these keys
     * reach the fragment unchanged.
     */
    public static String KEY_EXTRA_ENTITY = "key.extra.entity";
    public static String KEY_EXTRA_RESPONSE = "key.extra.response";
    public static String KEY_EXTRA_FROM_MANAGE = "key.extra.manage";

    public static final String KEY_RESULT_HOME_NAME = "key.result.home.name";
    public static final String KEY_RESULT_HOME_ID = "key.result.home.id";

    /**
     * Created anew in each onCreate and kept so back presses can be forwarded to it.
     */
    private HomeDetailFragment mFragment;

    /**
     * Delivers the result to the fragment itself, then depth-first to every non-null fragment in
     * its child manager, so fragments nested at any depth get the same request and result codes.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                if (child != null) {
                    handleResult(child, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each top-level fragment is visited once here; handleResult takes care of its
        // descendants.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets its back callback before super runs the default back handling.
        mFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragment = new HomeDetailFragment();

        // A missing extras bundle is replaced by an empty one, so the fragment always receives
        // non-null arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // The container is built in code and given the R.id.container id so that the transaction
        // below can target it.
        View contentView = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setId(R.id.container);
        setContentView(contentView);

        mFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit run even after state has been saved.
        transaction.replace(R.id.container, mFragment).commitAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home button, is handled as a back press, and the analytics
        // helper then records the selection.
        onBackPressed();
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }
}
