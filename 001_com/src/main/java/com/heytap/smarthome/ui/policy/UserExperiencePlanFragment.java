/*
 * Shows a scrollable description built from an HTML string resource under a toolbar whose back
 * arrow finishes the hosting activity. onCreateView inflates the layout, fills the description and
 * looks up the toolbar and app bar. It then calls initToolbar, which needs those views already
 * found. onViewCreated later sets the title and installs the toolbar as the action bar again. The
 * host must be a BaseActivity, because both steps cast getActivity() to it.
 */
package com.heytap.smarthome.ui.policy;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.LayoutUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserExperiencePlanFragment extends BaseFragment {
    public static final String KEY_LAUNCH = "NavigationFragment.Launch";
    /**
     * Chooses the page id that getPageId reports; it starts true.
     */
    private boolean mJumpLaunch = true;
    private TextView mPlanDes;

    private Spanned getContentDes() {
        // Html.fromHtml turns the markup in the string resource into styled spans that the
        // TextView can show.
        return Html.fromHtml(mContext.getString(R.string.user_experience_plan_des_cta));
    }

    private String getTitle() {
        return getString(R.string.user_experience_plan);
    }

    private NearToolbar mToolbar;
    private NearAppBarLayout mColorAppBarLayout;
    private ScrollView mScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters declared on the root element are not
        // resolved against the container.
        View view= inflater.inflate(R.layout.fragment_user_experience_plan, null);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
        mPlanDes = (TextView) view.findViewById(R.id.tv_desc);
        mPlanDes.setText(getContentDes());
        mToolbar = (NearToolbar) view.findViewById(R.id.tool_bar);
        mColorAppBarLayout = (NearAppBarLayout) view.findViewById(R.id.abl);
        // initToolbar reads mToolbar, mScrollView and mColorAppBarLayout, so this call must stay
        // after the lookups above.
        initToolbar(view);
        initIntent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(getTitle());
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
    }

    @Override
    public String getPageId() {
        // Returns "1064" while mJumpLaunch is true, otherwise "1065".
        if (mJumpLaunch) return "1064";
        return "1065";
    }

    private void initIntent() {
    }

    private void updateJoinOrExit() {
    }

    private void initToolbar(View view) {
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        // Turns on nested scrolling so the scroll view reports its scrolling to a nested-scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(mScrollView, true);
        LayoutUtil.reviseViewGroupPadding(mContext, mColorAppBarLayout, mScrollView);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing the activity ends this screen; the click is then passed on to the
                // analytics tracker.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
