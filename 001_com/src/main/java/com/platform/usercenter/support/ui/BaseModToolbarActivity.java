/*
 * Toolbar activity with a centered title whose toolbar is not installed as the action bar, so
 * updateToolBar sets the title, the menu and its click listener directly on the toolbar.
 */
package com.platform.usercenter.support.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.uikit.widget.NearToolbar;

public class BaseModToolbarActivity extends BaseToolbarActivity implements IUpdateToolBar {
    private void setIsShowMenu(boolean show, int menuRes) {
        // Clearing first keeps repeated calls from stacking items; the showBack argument of
        // updateToolBar is what decides whether menuRes is inflated.
        super.mToolbar.getMenu().clear();
        if (show) {
            super.mToolbar.inflateMenu(menuRes);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, where initBaseView finds the toolbar.
        setIsTitleCenterStyle(true);
    }

    @Override
    public void updateToolBar(String title, boolean showBack, int menu, Toolbar.OnMenuItemClickListener listener) {
        setTitle(title);
        setIsShowMenu(showBack, menu);
        NearToolbar toolbar = super.mToolbar;
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(listener);
        }
    }

    @Override
    protected boolean supportToolBarAsActionBar() {
        return false;
    }
}
