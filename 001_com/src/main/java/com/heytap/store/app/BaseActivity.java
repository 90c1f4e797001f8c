package com.heytap.store.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.util.ActionBarToolBarMaintainer;

/**
 * The base of the store's pages: the page's layout under a NearX app bar with a toolbar (put in place by
 * ActionBarToolBarMaintainer), which the page sets up in onInitToolBar.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected NearAppBarLayout mAppBar;
    protected NearToolbar mToolbar;
    protected ActionBarToolBarMaintainer actionBarToolBarMaintainer;
    private View constraintLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the root's own layout params are dropped; the overload
        // below gives it MATCH_PARENT both ways.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View content) {
        final FrameLayout body = new FrameLayout(this);
        body.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(body);
        // Without the app bar, mAppBar, mToolbar and the custom area stay null and no padding
        // listener is added.
        if (!isNeedColorAppBar()) return;
        actionBarToolBarMaintainer = new ActionBarToolBarMaintainer(this);
        actionBarToolBarMaintainer.dynamicSetToolBarIntoActionBar(new ActionBarToolBarMaintainer.OnInitToolBarListener() {
            @Override
            public void onInitToolBar(NearAppBarLayout appBar, NearToolbar toolbar) {
                BaseActivity.this.onInitToolBar(appBar, toolbar);
            }
        });
        mAppBar = actionBarToolBarMaintainer.getAppBar();
        mToolbar = actionBarToolBarMaintainer.getToolbar();
        constraintLayout = new FrameLayout(this);
        mToolbar.addView(constraintLayout);
        // the page lies under the app bar, which the maintainer lays over the content
        mAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The padding is 0 unless the app bar is VISIBLE, so a hidden bar leaves no gap.
                int top = mAppBar.getVisibility() == View.VISIBLE ? mAppBar.getHeight() : 0;
                // Set only on change: setPadding requests a new layout, which calls this listener
                // again and would loop.
                if (body.getPaddingTop() != top) body.setPadding(0, top, 0, 0);
            }
        });
    }

    /** The custom area of the toolbar (pages hide it when they put their own views there). */
    public View getConstraintLayout() {
        return constraintLayout;
    }

    /** The title of the toolbar, or null when the page has no app bar. */
    public TextView getToolbarTitle() {
        return actionBarToolBarMaintainer == null ? null : actionBarToolBarMaintainer.getTitleView();
    }

    /** Whether the page has the NearX app bar (true by default). */
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /** Sets up the app bar and toolbar of the page. */
    protected void onInitToolBar(NearAppBarLayout appBar, NearToolbar toolbar) {
    }

    public NearAppBarLayout getAppBar() {
        return mAppBar;
    }

    public NearToolbar getToolbar() {
        return mToolbar;
    }

    /** Dark status-bar icons on the light store pages. */
    protected void setStatusBarDarkMode() {
        // The light status bar flag exists from API 23; older versions keep their icons. The OR
        // keeps the other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
