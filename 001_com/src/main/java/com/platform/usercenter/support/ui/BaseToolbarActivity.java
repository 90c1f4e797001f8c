/*
 * Inflates a layout with an app bar and toolbar above a ConstraintLayout container, then pads the
 * container's top by the app bar's measured height so content starts below it. By default the
 * toolbar is installed as the action bar and its title is taken from the window title. Subclasses
 * add their views through setContentResource, and setAppBarVisibility keeps the container padding
 * in step with the bar. mToolbar and mColorAppBarLayout here hide the same-named fields of
 * BaseCommonActivity, so setToolBar there writes to different fields.
 */
package com.platform.usercenter.support.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.data.R;
import com.platform.usercenter.utils.TranslucentBarUtil;

public class BaseToolbarActivity extends BaseCommonActivity {

    protected NearToolbar mToolbar;
    protected ConstraintLayout mContentLayout;
    protected NearAppBarLayout mColorAppBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, since initBaseView looks up toolbar, container and abl
        // in this layout.
        setContentView(R.layout.activity_fragment_toolbar);
        initBaseView();
    }

    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        // Only when the toolbar is the action bar; otherwise the action bar is not backed by this
        // toolbar.
        if (supportToolBarAsActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setIsTitleCenterStyle(boolean isCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isCenterStyle);
    }

    public void setNavigationIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }

    public void setNavigationIcon(Drawable navigationIcon) {
        mToolbar.setNavigationIcon(navigationIcon);
    }

    public void setSubtitle(String subTitle){
        mToolbar.setSubtitle(subTitle);
    }

    protected void setTitle(final String title){
        mToolbar.setTitle(title);
        // An empty or null title leaves the divider alone; setNavigationDivider does nothing here
        // unless a subclass overrides it.
        if(!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.nx_navigation_linear_divider));
        }
    }

    protected String getWindowTitle() {
        CharSequence title = getTitle();
        // A null or empty window title becomes an empty string.
        if (TextUtils.isEmpty(title)) {
            return "";
        } else {
            return title.toString();
        }
    }

    protected void initBaseView() {
        mToolbar = findViewById(R.id.toolbar);
        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.abl);
        // Posted so it runs after layout, when the measured height is known; for example a 168 px
        // app bar gives the container 168 px of top padding, and clipToPadding false lets children
        // draw into that padding.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                UCLogUtil.d("contentLayout add appbarLayout height top padding");
                int appbarlayoutHeight = mColorAppBarLayout.getMeasuredHeight();
                mContentLayout.setPadding(0, appbarlayoutHeight, 0, 0);
                mContentLayout.setClipToPadding(false);
            }
        });
        if (supportToolBarAsActionBar()) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setTitle(getWindowTitle());
            // On API 22 and up with a translucent bar, the app bar is pushed below the status bar
            // by its height; this also sets its other paddings to zero.
            if (mIsNeedRedrawTranslucentBar && Version.hasL_MR1()) {
                int statusBarHeight = TranslucentBarUtil.getStatusBarHeight(this);
                mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        hideDivider();
    }

    protected void setNavigationDivider(Drawable drawable){

    }

    protected boolean supportToolBarAsActionBar() {
        return true;
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    public void setAppBarVisibility(final int visibility) {
        UCLogUtil.d( "appbarLayout set visibility:" + visibility);
        if (mColorAppBarLayout != null && mContentLayout != null) {
            mColorAppBarLayout.setVisibility(visibility);
            mColorAppBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    int appbarlayoutHeight = mColorAppBarLayout.getMeasuredHeight();
                    // GONE removes the padding, while INVISIBLE keeps the measured height, so the
                    // space stays reserved.
                    if (visibility == View.GONE)
                        appbarlayoutHeight = 0;
                    mContentLayout.setPadding(0, appbarlayoutHeight, 0, 0);
                }
            });
        } else {
            UCLogUtil.d("appbarLayout or contentLayout is null");
        }
    }

    protected void setContentResource(@LayoutRes int layoutResID) {
        if (mContentLayout != null) {
            // Inflated without a parent, so the layout root's own layout params are dropped and
            // replaced by match-parent on both axes; without a container, the whole screen layout
            // is replaced, toolbar included.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(view, layoutParams);
        } else {
            setContentView(layoutResID);
        }
    }
}
