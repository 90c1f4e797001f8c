/*
 * Hosts AccountAuthManageFragment inside the colored app-bar base activity. It forwards activity
 * results to the fragment and sets the navigation bar color on each resume.
 */
package com.heytap.smarthome.me.accountauthorize;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.platform.R;

public class AccountAuthManageActivity extends BaseColorAppBarActivity {

    private Fragment mFragment;

    @Override
    protected Fragment getFragment() {
        // Created lazily and cached, so repeated calls return the same fragment that
        // onActivityResult later forwards to.
        if(mFragment == null){
            mFragment = new AccountAuthManageFragment();
        }
        return mFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("AccountAuthTest", "AccountAuthManageActivity-onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result by hand to the cached fragment; getFragment must have run first,
        // because mFragment is set only there.
        mFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarUtil.setNavigationBarColor(this,getResources().getColor(R.color.color_background));

    }
}
