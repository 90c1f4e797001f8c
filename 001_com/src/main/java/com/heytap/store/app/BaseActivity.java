package com.heytap.store.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;

/**
 * The base of the store's pages: the page's layout under a NearX app bar with a toolbar, which
 * the page sets up in onInitToolBar.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected NearAppBarLayout mAppBar;
    protected NearToolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View content) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isNeedColorAppBar()) {
            mAppBar = new NearAppBarLayout(this);
            mToolbar = new NearToolbar(this);
            mAppBar.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(mAppBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout body = new FrameLayout(this);
        body.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        if (mAppBar != null) {
            setSupportActionBar(mToolbar);
            onInitToolBar(mAppBar, mToolbar);
        }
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
