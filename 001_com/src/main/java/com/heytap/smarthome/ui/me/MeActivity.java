/*
 * Hosts MeFragment in a full-screen container built in code, passing the intent extras, or an
 * empty bundle, as its arguments. It follows the same set-up as the other hosting activities here.
 * It also sets the title from the tab_mall_name string resource.
 */
package com.heytap.smarthome.ui.me;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.me.MeFragment;

public class MeActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new MeFragment();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        FrameLayout mContent = new FrameLayout(this);
        mContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent.setId(R.id.container);
        // setContentView must run before the transaction so that the R.id.container view exists
        // for replace.
        setContentView(mContent);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        // The title is set after the transaction is committed; the commit runs asynchronously, so
        // the fragment may not yet be attached at this point.
        setTitle(R.string.tab_mall_name);
    }
}
