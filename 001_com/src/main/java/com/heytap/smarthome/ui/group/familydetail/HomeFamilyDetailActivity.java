package com.heytap.smarthome.ui.group.familydetail;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.mainrouter.R;

/**
 * A member of a home: name, role (changed through the relationship panel), device permissions, removal or
 * cancelled invitation (HomeFamilyDetailFragment). Extras: the member and the home.
 */
public class HomeFamilyDetailActivity extends BaseActivity {
    public static final String KEY_EXTRA_ENTITY = "key.extra.family.member";
    public static final String KEY_EXTRA_HOME_SIMPLE_ENTTIY = "key.extra.family.home";
    /** The older jump code's names for the same extras. */
    public static final String EXTRA_MEMBER = KEY_EXTRA_ENTITY;
    /**
     * Same strings, so either name reads the same extra.
     */
    public static final String EXTRA_HOME_ENTITY = KEY_EXTRA_HOME_SIMPLE_ENTTIY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code: a full-size container with id container, which the fragment
        // fills.
        FrameLayout content = new FrameLayout(this);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setId(R.id.container);
        setContentView(content);
        HomeFamilyDetailFragment fragment = new HomeFamilyDetailFragment();
        Bundle args = getIntent().getExtras();
        // The fragment always gets a bundle, empty when the intent had no extras, so its arguments
        // are never null.
        fragment.setArguments(args == null ? new Bundle() : args);
        // commitAllowingStateLoss does not throw if the state was already saved; the transaction
        // may then be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
