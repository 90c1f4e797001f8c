/*
 * Stacks a shared toolbar layout above each subclass's own layout inside one vertical LinearLayout
 * that replaces the window's content. onCreate sets the status bar text colour, builds the
 * container, inflates the toolbar layout and then the subclass layout into it, adds status bar
 * padding, wires the back arrow, and finally calls the subclass's init.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.oms.oauth.R;
import com.platform.oms.utils.AuthNavigationUtils;
import com.platform.oms.utils.UiUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class BasicToolBarActivity extends AppCompatActivity {

    protected boolean mIsNeedRedrawTranslucentBar;

    private LinearLayout mParentLinearLayout;

    protected abstract int getLayoutId();

    protected abstract void init();

    private void initContentView(int resId) {
        ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
        // Clears the content frame so the new vertical container is its only child.
        vg.removeAllViews();
        mParentLinearLayout = new LinearLayout(this);
        mParentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        vg.addView(mParentLinearLayout);
        LayoutInflater.from(this).inflate(resId, mParentLinearLayout, true);
    }

    @SuppressLint("WrongViewCast")
    private void initToolbar() {
        NearToolbar nearToolbar = findViewById(R.id.toolbar);
        nearToolbar.setNavigationIcon(R.drawable.nx_color_back_arrow);
        // The back arrow acts like the system back action, and each click is also reported to the
        // analytics tracker.
        nearToolbar.setNavigationOnClickListener(v -> {
            BasicToolBarActivity.this.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    protected void onMenuClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isNeedStatusIconBlack = DisplayUtil.getDarkLightStatus(this);
        UiUtils.setStatusBarTextColor(getWindow(), isNeedStatusIconBlack);

        // The toolbar layout is inflated first so it sits on top, and setContentView only works
        // once the container exists.
        initContentView(R.layout.auth_toolbar);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(getLayoutId());
        AuthNavigationUtils.scrollPageNeedStatusBarPadding(this, mParentLinearLayout,
                findViewById(R.id.appbar));
        // Runs after both inflations so findViewById can reach the toolbar view.
        initToolbar();
        init();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Appends to the container rather than replacing the window content, so the toolbar stays
        // above the page.
        LayoutInflater.from(this).inflate(layoutResId, mParentLinearLayout, true);
    }

}
