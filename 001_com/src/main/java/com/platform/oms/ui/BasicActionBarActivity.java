/*
 * Base activity that replaces the default action bar with a custom layout holding a title, a back
 * button and a menu button, and tints the status bar on creation. onCreate picks a translucent or
 * a tinted bar from mIsNeedRedrawTranslucentBar, then inflates the custom bar, whose title, back
 * and menu buttons call onTitleClick, onBackPressed and onMenuClick for subclasses to override.
 * The title, icon and text setters write to the inflated views, so they work only after onCreate.
 */
package com.platform.oms.ui;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.oms.oauth.R;
import com.platform.oms.utils.StatusBarUtils;
import com.platform.oms.utils.TranslucentBarUtil;
import com.platform.usercenter.tools.os.Version;

public class BasicActionBarActivity extends AppCompatActivity {
    /**
     * Read once in onCreate, so a subclass must set it before then, for example in a field
     * initializer.
     */
    protected boolean mIsNeedRedrawTranslucentBar = false;
    private TextView mTitle;
    private Button mLeft;
    private Button mRight;

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = LayoutInflater.from(this);
        View actionBarLayout = inflater.inflate(R.layout.oms_layout_actionbar_basic, null);
        actionBar.setCustomView(actionBarLayout);
        mTitle = (TextView) actionBarLayout.findViewById(R.id.tv_title);
        mLeft = (Button) actionBarLayout.findViewById(R.id.btn_back);
        mRight = (Button) actionBarLayout.findViewById(R.id.btn_menu);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick();
            }
        });
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick();
            }
        });
    }

    /**
     * 仅作一个参考，可重载此方法实现
     */
    protected void onTitleClick() {

    }

    /**
     * Clears all four compound drawables of the back button; the relative (start/end) variant is
     * used from Android 4.2, the release that added it.
     */
    public void hideBackArrow() {
        if (Version.hasJellyBeanMR1()) {
            mLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    protected void onMenuClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mIsNeedRedrawTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
            StatusBarUtils.toTint(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, 0);
            StatusBarUtils.toDark(this);
        }
        initActionBar();
    }

    public void setBackIcon(int resId) {
        if (Version.hasJellyBeanMR1()) {
            // The icon goes in the top slot, so it is drawn above any button text; setMenuIcon
            // uses the end slot instead.
            mLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0);
        } else {
            mLeft.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }

    }

    public void setMenuIcon(int resId) {
        if (Version.hasJellyBeanMR1()) {
            mRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
        } else {
            mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    public void setMenuText(int titleId) {
        mRight.setText(titleId);
    }

    /**
     * Routes titles to the custom tv_title view, since initActionBar hides the action bar's own
     * title.
     */
    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setMenuText(String title) {
        mRight.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}
