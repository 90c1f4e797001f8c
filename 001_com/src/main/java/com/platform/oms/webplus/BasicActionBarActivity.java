/*
 * Base activity that replaces the action bar title with a custom bar holding a title, a back
 * button and a menu button, and offers setters for their text and icons. onCreate first styles the
 * status bar according to mIsNeedRedrawTranslucentBar, then builds the custom bar; subclasses
 * respond through the onTitleClick and onMenuClick hooks.
 */
package com.platform.oms.webplus;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.platform.oms.oauth.R;
import com.platform.oms.utils.StatusBarUtils;
import com.platform.usercenter.common.lib.utils.Version;

public class BasicActionBarActivity extends Activity {

    private TextView mTitle;
    private Button mLeft;
    private Button mRight;

    //系统导航栏是否需要根据风格变动，默认不需要
    protected boolean mIsNeedRedrawTranslucentBar = false;

    /**
     * Returns early when the window has no action bar, leaving mTitle, mLeft and mRight null, so
     * the setters below must not be called then. Otherwise it swaps in the inflated custom layout
     * and wires its three views.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.oms_layout_actionbar_basic, null);
        actionBar.setCustomView(mCustomView);
        mTitle = (TextView) mCustomView.findViewById(R.id.tv_title);
        mLeft = (Button) mCustomView.findViewById(R.id.btn_back);
        mRight = (Button) mCustomView.findViewById(R.id.btn_menu);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick();
            }
        });
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button acts like the system back key, so a subclass changes it by
                // overriding onBackPressed.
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
     * Clears every compound drawable on the back button; from Android 4.2 the relative variant is
     * used so start and end follow the layout direction.
     */
    public void hideBackArrow() {
        if (Version.hasJellyBeanMR1()) {
            mLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The icon goes in the top slot (second argument) and the other three slots are cleared.
     */
    public void setBackIcon(final int resId) {
        if (Version.hasJellyBeanMR1()) {
            mLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0);
        } else {
            mLeft.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
    }

    /**
     * The icon goes in the end slot on Android 4.2 and later, and in the right slot on earlier
     * versions.
     */
    public void setMenuIcon(final int resId) {
        if (Version.hasJellyBeanMR1()) {
            mRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
        } else {
            mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    public void setMenuText(final int resId) {
        mRight.setText(resId);
    }

    @Override
    public void setTitle(final int resId) {
        mTitle.setText(resId);
    }

    public void setMenuText(final String text) {
        mRight.setText(text);
    }

    @Override
    public void setTitle(final CharSequence title) {
        mTitle.setText(title);
    }

    protected void onMenuClick() {
    }

    protected void onTitleClick() {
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
}
