/*
 * Inflates a shared toolbar layout, makes its toolbar the host activity's action bar, and places a
 * subclass-supplied content layout in the container beneath it. Subclasses shape the page by
 * overriding hooks that default to zero, empty or false: a body layout, a title, two toolbar
 * menus, and a flag that pushes content below the app bar. onCreate must run before onCreateView
 * because the host activity it caches is used there, and the host must be a BaseCommonActivity.
 * The view also draws under a transparent status bar and pads the app bar by the status bar
 * height.
 */
package com.platform.usercenter.support.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.webview.IProcessStatus;
import com.platform.usercenter.utils.DayNightThemeUtils;
import com.platform.usercenter.utils.TranslucentBarUtil;

public abstract class BaseToolbarFragment extends BaseCommonFragment implements IProcessStatus {

    protected NetStatusErrorView mErrorView;
    /**
     * Cached in onCreate; the cast throws ClassCastException if the fragment is attached to any
     * other activity type.
     */
    protected BaseCommonActivity mActivity;
    protected NearToolbar mToolbar;
    protected ConstraintLayout mContentLayout;
    protected NearAppBarLayout mColorAppBarLayout;
    private Dialog mLoadingDialog;

    /**
     * Valid only after onCreate has cached the host; before that mActivity is null.
     */
    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) mActivity).getSupportActionBar();
    }

    /**
     * Hook: returning true makes onCreateView pad the content by the app bar's measured height so
     * the body starts below the bar.
     */
    protected boolean needPaddingTop() {
        return false;
    }

    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseCommonActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_fragment_toolbar, container, false);
        mErrorView = view.findViewById(R.id.error_loading_view);
        mToolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setTitle(getWindowTitle());
        mContentLayout = view.findViewById(R.id.container);
        // Zero means the subclass supplies no body, so nothing is inflated into the container.
        int contentRes = getContentResource();
        if (contentRes != 0 && mContentLayout != null) {
            // Inflated with a null parent, so the root's own layout params are dropped and
            // explicit MATCH_PARENT params are supplied instead.
            View contentView = LayoutInflater.from(view.getContext()).inflate(contentRes, null);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            mContentLayout.addView(contentView, lp);
        }
        mColorAppBarLayout = view.findViewById(R.id.abl);
        if (needPaddingTop()) {
            // Posted so it runs after layout; read earlier, getMeasuredHeight would still be 0.
            // Turning off clip-to-padding lets content scroll up under the bar.
            mColorAppBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    int height = mColorAppBarLayout.getMeasuredHeight();
                    mContentLayout.setPadding(0, height, 0, 0);
                    mContentLayout.setClipToPadding(false);

                }
            });
        }
        // From Lollipop on, content lays out behind a transparent status bar, so the app bar is
        // padded by the status bar height to keep the toolbar visible below it.
        if (Version.hasL()) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        // Status bar icon colour follows the current day or night theme.
        TranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), DayNightThemeUtils.getDarkLightStatus(getActivity()));
        // Sets the same status-bar-height padding again for hosts flagged to redraw the
        // translucent bar on API 22 and above.
        if (mActivity.mIsNeedRedrawTranslucentBar && Version.hasL_MR1()) {
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(mActivity), 0, 0);
        }
        mColorAppBarLayout.setBlurView(mContentLayout);
        hideDivider();
        return view;
    }

    protected String getWindowTitle() {
        return "";
    }

    public void setDisplayHomeAsUpEnabled(boolean value) {
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(value);
    }

    /**
     * Each menu setter clears first, so calls replace items rather than stack them; with isShow
     * false the toolbar ends with no menu.
     */
    public void setIsShowMenu(boolean isShow) {
        mToolbar.getMenu().clear();
        if (isShow && getIconMenuRes() != 0) {
            mToolbar.inflateMenu(getIconMenuRes());
        }
    }

    /**
     * The operation menu is inflated before the icon menu when both resources are non-zero.
     */
    public void setIsShowMenuAndOperation(boolean isShow) {
        mToolbar.getMenu().clear();
        if (isShow) {
            if (getOperaMenuRes() != 0) {
                mToolbar.inflateMenu(getOperaMenuRes());
            }
            if (getIconMenuRes() != 0) {
                mToolbar.inflateMenu(getIconMenuRes());
            }
        }
    }

    public void setIsShowOperation(boolean isShow) {
        mToolbar.getMenu().clear();
        if (isShow && getOperaMenuRes() != 0) {
            mToolbar.inflateMenu(getOperaMenuRes());
        }
    }

    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }

    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    protected int getIconMenuRes() {
        return 0;
    }

    protected int getOperaMenuRes() {
        return 0;
    }

    protected int getContentResource() {
        return 0;
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public void showLoadingDialog(boolean cancelable, int stringResId) {
    }

    @Override
    public void hideLoadingDialog() {
    }
}
