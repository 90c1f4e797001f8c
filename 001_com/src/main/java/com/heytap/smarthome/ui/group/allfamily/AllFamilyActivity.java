/*
 * Hosts one AllFamilyFragment in a full-screen FrameLayout built in code, and passes the launching
 * intent's extras to it as fragment arguments. Activity results that reach this activity are
 * handed to each top-level fragment and then, depth first, to all of its child fragments. This
 * lets the fragment receive the result of the member detail screen it opens with its request code.
 */
package com.heytap.smarthome.ui.group.allfamily;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.mainrouter.R;

import java.util.List;

public class AllFamilyActivity extends BaseActivity {

    /**
     * Intent extra keys for the home summary and home detail entities; the fragment reads both
     * from the activity's intent, not from its arguments.
     */
    public static String KEY_EXTRA_SIMPLE_ENTITY = "AllFamilyActivity.simple.entity";
    public static String KEY_EXTRA_DETAIL_ENTITY = "AllFamilyActivity.detail.entity";

    private AllFamilyFragment mFragment;

    /**
     * 遍历所有Fragment让其分发ActivityResult
     */

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The parent fragment gets the result before its children, and the recursion walks any
        // depth of nesting while skipping null entries.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragments
                = fragment.getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment childFragment : childFragments) {
                if (childFragment != null) {
                    handleResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only top-level fragments are walked here; the fragment list is fetched again on each
        // pass, and null slots are skipped.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = new AllFamilyFragment();
        Bundle args = getIntent().getExtras();
        // Extras are null when the activity is started without any, so an empty Bundle ensures the
        // fragment always has arguments.
        if (args == null) {
            args = new Bundle();
        }

        FrameLayout contentFl = new FrameLayout(this);
        contentFl.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The id has to be set before the transaction below, because replace() targets
        // R.id.container.
        contentFl.setId(R.id.container);
        setContentView(contentFl);

        mFragment.setArguments(args);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the risk of losing the transaction if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss();

    }

}
