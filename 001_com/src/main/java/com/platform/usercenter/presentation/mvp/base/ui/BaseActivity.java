/*
 * Base activity that builds a shared frame around each screen. onCreate inflates a base layout
 * holding a toolbar, an app bar and a content container, makes the status bar transparent, records
 * whether the launch came from a push, and only then inflates the subclass layout into the
 * container. After layout, the app bar's measured height becomes top padding on either the
 * subclass's chosen view or the container, so content starts below the bar. One loading dialog is
 * created lazily, shared by the show, hide and isLoading methods, and dismissed in onDestroy.
 * Fragment replacement, home-key registration and a network-error toast are offered as helpers.
 */
package com.platform.usercenter.presentation.mvp.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.common.helper.HomeKeyDispacherHelper;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.utils.DayNightThemeUtils;
import com.platform.usercenter.utils.TranslucentBarUtil;

/**
 * Activity Base
 */
public abstract class BaseActivity extends AppCompatActivity implements
        HomeKeyDispacherHelper.HomeKeyDispatcherListener {

    /**
     * Set once in onCreate; stays false when neither the push extra nor the push action is
     * present.
     */
    protected boolean mIsFromPush = false;
    /**
     * Assigned in onCreate, so it is null before onCreate runs.
     */
    public Context mContext;

    protected NearToolbar mToolbar;
    protected NearAppBarLayout mColorAppBarLayout;

    protected FrameLayout mContentLayout;

    /**
     * Null until registerHomeKeyPress runs, which is why unRegisterHomeKeyPress checks for null.
     */
    private HomeKeyDispacherHelper mHomeKeyDispacherHelper;

    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById, because the toolbar, app bar and container all live
        // in this base layout.
        setContentView(R.layout.activity_base);
        mContext = this;

        // 初始化标题
        initToolBarView();

        // Runs after initToolBarView because it pads mColorAppBarLayout, which is looked up there.
        setStatusBar();

        // 根据全局变量查询intent是否推送进来
        initFromPush();

        // 设置内容区域布局资源
        setContentResource(getContentResource());
    }

    /** 布局 初始化 */
    private void initToolBarView() {

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar; the up
        // arrow's tap is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // getWindowTitle returns String, so this calls this class's setTitle(String), which writes
        // to the toolbar.
        setTitle(getWindowTitle());
        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.app_bar_layout);
        // Posted so it runs after layout, when the measured height is real rather than 0; e.g. a
        // 200px app bar gives the target paddingTop 200, and clipToPadding false lets content
        // scroll under the bar.
        mColorAppBarLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        int measuredHeight = mColorAppBarLayout.getMeasuredHeight();
                        if (getAddPaddingView() != null) {
                            getAddPaddingView().setPadding(0, measuredHeight, 0, 0);
                            getAddPaddingView().setClipToPadding(false);
                        } else {
                            mContentLayout.setPadding(0, measuredHeight, 0, 0);
                            mContentLayout.setClipToPadding(false);
                        }
                    }
                });
        // The blur target matches the padding target: the subclass's view when given, otherwise
        // the container.
        if (getAddPaddingView() != null) {
            mColorAppBarLayout.setBlurView(getAddPaddingView());
        } else {
            mColorAppBarLayout.setBlurView(mContentLayout);
        }

        mToolbar.hideDivider();
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBar() {
        Window window = getWindow();
        // Only when Version.hasL() is true, content is laid out under the status bar, and the app
        // bar is padded by the status bar height so the toolbar sits below it.
        if (Version.hasL()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            mColorAppBarLayout.setPadding(0,
                    TranslucentBarUtil.getStatusBarHeight(this),
                    0, 0);
        }
        // Status bar text colour follows the day/night state and is set whatever the version check
        // returned.
        TranslucentBarUtil.setStatusBarTextColor(window, DayNightThemeUtils.getDarkLightStatus(mContext));
    }

    /**
     * 获取标题内容
     *
     * @return
     */
    protected String getWindowTitle() {
        // A null or empty title yields "", so callers never get null.
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)){
            return "";
        } else {
            return title.toString();
        }
    }

    /**
     * 根据全局变量查询intent是否推送进来
     */
    private void initFromPush() {
        // True if the boolean extra is true or the intent action equals the same string.
        mIsFromPush = getIntent().getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(getIntent().getAction());

    }

    /**
     * 获取内容区域资源
     *
     * @return
     */
    @LayoutRes
    protected abstract int getContentResource();

    /**
     * 获取需要补偿 paddingTop 的View
     *
     * @return paddingTop为 appbar高度
     */
    protected abstract ViewGroup getAddPaddingView();

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Passes a null cancel listener, which clears any listener set by an earlier call.
        showLoading(R.string.NXcolor_loading_view_access_string, null);

    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        // No-op if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示加载框
     *
     * @param title
     * @param listener
     */
    public void showLoading(int title, DialogInterface.OnCancelListener listener) {
        // Does nothing while the activity is finishing.
        if(!isFinishing()) {
            if(mLoadingDialog == null) {
                mLoadingDialog = new NearRotatingSpinnerDialog(BaseActivity.this);
            }
            // A title of 0 or below keeps the previous title.
            if (title > 0) {
                mLoadingDialog.setTitle(getString(title));
            }
            // Replaced on every call; null removes the previous listener.
            mLoadingDialog.setOnCancelListener(listener);

            // 显示加载框
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                // isShowing above prevents a second show; any exception from show is printed and
                // not rethrown.
                try{
                    mLoadingDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog(){
        // Same check as hideLoading, but dismiss errors are printed instead of thrown; onDestroy
        // relies on this.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try{
                mLoadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断加载框是否显示
     */
    public boolean isLoading(){
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
    @Override
    public void onBackPressed() {
        // Always finishes the activity, so back-stack entries added by replaceFragment are not
        // popped by the back key.
        finish();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the activity is torn down.
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * 返回键
     *
     * @param item 菜单
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity; the item is still passed to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the shared PermissionsManager so its listeners learn the
        // outcome.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 注册home键监听器
     */
    protected void registerHomeKeyPress() {
        // Registers this activity as the listener for onHomeKeyPress; pair with
        // unRegisterHomeKeyPress.
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.registerHomeKeyPress(this);
    }

    /**
     * 替换fragment
     *
     * @param contentId 要替换成的fragment的容器控件ID
     * @param fragment 要替换成的fragment实例
     * @param canBack 是否覆盖渐入效果
     * @param canSave 是否需要记录堆栈
     * @param bundle 往目标fragment传送的参数
     */
    public void replaceFragment(int contentId, Fragment fragment, boolean canBack, boolean canSave, Bundle bundle) {
        // A null fragment is ignored; a non-null bundle replaces the fragment's arguments.
        if (fragment == null) {
            return;
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        try {
            if (canBack) {
                // Enter, exit, pop-enter and pop-exit animations, applied only when canBack is
                // true.
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
            }
            // 0 means use the base container.
            if (contentId == 0) {
                contentId = R.id.container;
            }

            if (canSave) {
                // Recorded unnamed on the back stack so the transaction can be popped.
                ft.replace(contentId, fragment).addToBackStack(null);
            } else {
                ft.replace(contentId, fragment);
            }
            // Commits even after state is saved, at the cost of the change possibly being lost on
            // restore; exceptions are printed.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppBarVisibility(final int visibility) {
        UCLogUtil.d("appbarLayout set visibility:" + visibility);
        if (mColorAppBarLayout != null && mContentLayout != null){
            mColorAppBarLayout.setVisibility(visibility);
            mColorAppBarLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // GONE gives 0 padding; otherwise the post-layout height is used. Only
                            // mContentLayout is padded here, not getAddPaddingView.
                            int measuredHeight = visibility == View.GONE ? 0 : mColorAppBarLayout.getMeasuredHeight();
                            mContentLayout.setPadding(0, measuredHeight, 0, 0);
                        }
                    });

        }else{
            UCLogUtil.d("appbarLayout or contentLayout is null");
        }
    }

    /**
     * Empty by default; subclasses override to react after registerHomeKeyPress.
     */
    @Override
    public void onHomeKeyPress() {

    }

    /**
     * 解注册Home监听器
     */
    protected void unRegisterHomeKeyPress() {
        if (mHomeKeyDispacherHelper != null) {
            mHomeKeyDispacherHelper.unRegisterHomeKeyPress(this);
        }
    }

    /**
     * 设置标题栏分隔线颜色和形状
     *
     * @param drawable
     */
    protected void setNavigationDivider(Drawable drawable) {

    }

    /**
     * 设置返回键图标
     *
     * @param resId
     */
    protected void setNavigationIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
        // A non-empty title triggers setNavigationDivider, which does nothing unless overridden.
        if (!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.nx_navigation_linear_divider));
        }
    }

    public void setSubtitle(String subTitle) {
        mToolbar.setSubtitle(subTitle);
    }

    /**
     * 隐藏标题栏分隔线
     */
    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    /**
     * 检测并显示网络错误提示
     */
    public boolean showNetErrorToast() {
        // Returns true only when a toast was shown; a finishing activity returns false without a
        // toast.
        if (!isFinishing()) {
            if (NetInfoHelper.isConnectNet(this)) {
                return false;
            } else {
                CustomToast.showToast(this, R.string.network_status_tips_no_connect);
                return true;
            }
        }
        return false;
    }

    /**
     * 设置设置内容区域
     *
     * @param contentRes
     */
    protected void setContentResource(int contentRes) {
        if (mContentLayout != null) {
            // The inflated views are attached as children of the container; a null container skips
            // inflation.
            getLayoutInflater().inflate(contentRes, mContentLayout);
        }
    }

    /**
     * 设置标题是否居中
     */
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle){

        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }
}
