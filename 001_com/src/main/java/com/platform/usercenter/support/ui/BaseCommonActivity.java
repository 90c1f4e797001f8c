/*
 * Base activity that sets up the status bar at creation, records a page visit on every resume, and
 * on destroy asks RequestManager to cancel requests by its own hash code and by its handler's hash
 * code before closing the loading dialog. Messages posted to mHandler reach handlerServerMessage,
 * which subclasses override. The clientFailStatus overloads close the loading dialog and report
 * the failure by toast or error view, while clientErrorStutas maps server result codes to a
 * sign-in jump or a toast. The loading dialog is built lazily, reused while still referenced, and
 * dropped once hideLoadingDialog dismisses it. The class also builds a collapsing toolbar, reminds
 * the user when the business region changes, and on finish starts another activity first when the
 * page was opened from a push.
 */
package com.platform.usercenter.support.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.network.proto.BaseRequestResult;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.IProcessStatus;
import com.platform.usercenter.support.webview.ServiceManager;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.DoubleClickUtil;
import com.platform.usercenter.utils.DayNightThemeUtils;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.NoNetworkUtil;
import com.platform.usercenter.utils.TranslucentBarUtil;

import java.util.HashMap;

public abstract class BaseCommonActivity extends BaseClientActivity implements IProcessStatus {
    /**
     * Set in onCreate from the launching intent; finish reads it to decide whether
     * finishIfFromPush runs.
     */
    protected boolean mIsFromPush = false;
    /**
     * invalid request id
     */
    protected int mCurRequestId = -1;

    /**
     * Built on the first showLoadingDialog call and set back to null only by hideLoadingDialog, so
     * isLoading is true only while this dialog exists and is showing.
     */
    private Dialog mLoadingDialog;

    /**
     * ToolBar
     */
    protected NearToolbar mToolbar;

    /**
     * container
     */
    protected NearAppBarLayout mColorAppBarLayout;

    /**
     * Whether to redraw status bar color
     */
    public boolean mIsNeedRedrawTranslucentBar = false;

    /**
     * States status bar background color
     */
    protected int mStatusBarBkgColor = Color.TRANSPARENT;

    /**
     * Message handler leaked fix
     */
    protected WeakHandler<BaseCommonActivity> mHandler = WeakHandlerHelper.getWeakHandler(this,
            new WeakHandlerHelper.IHandler<BaseCommonActivity>() {
                @Override
                public void handleMessage(Message msg, BaseCommonActivity activity) {
                    // Runs for every message delivered to mHandler; the activity argument comes
                    // from WeakHandlerHelper, which was given this activity, and the default
                    // handlerServerMessage does nothing.
                    activity.handlerServerMessage(msg);
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag and mStatusBarBkgColor are read here, after super.onCreate, so a subclass must
        // set them in a field initializer or before calling super.onCreate for them to take
        // effect.
        if (mIsNeedRedrawTranslucentBar) {// 全透明沉浸式状态栏和底部的Nav Bar
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {// 全透明化状态栏,并着色
            TranslucentBarUtil.generateTintBar(this, mStatusBarBkgColor);
        }
        initFromPush();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page visit on every resume, so returning from another screen counts as a new
        // visit.
        statisticsStartPage();
    }

    private void initFromPush() {
        // True when either the boolean extra is set or the intent's action is that same string, so
        // both an extra-only and an action-only launch mark the page as opened from a push; a
        // missing extra counts as false.
        mIsFromPush = getIntent().getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    /** 获取ID */
    protected String currentPageId() {
        // Defaults to null, which statisticsStartPage passes on as the page id; subclasses
        // override it to report a real id.
        return null;
    }

    protected HashMap<String, String> visitpageMap() {
        return null;
    }

    protected void statisticsStartPage() {
        // The title goes through String.valueOf, so a null title is reported as the text "null".
        StatisticsHelper.onStatisticsPageVisit(currentPageId(), this.getClass().getName(),
                String.valueOf(getTitle()), null);
    }

    /**
     * Destroy, clean all http request
     */
    @Override
    public void onDestroy() {
        // By default getCurRequestId equals hashCode(), so the first two cancels use the same id
        // unless a subclass overrides getCurRequestId.
        cancleRequestById(getCurRequestId());
        cancleRequestById(hashCode());
        if (getHandler() != null) {
            cancleRequestById(getHandler().hashCode());
            getHandler().removeCallbacksAndMessages(null);
            // After this, getHandler returns null, so code that can run after onDestroy must
            // null-check it.
            mHandler = null;
        }
        // Any exception from dismiss is swallowed inside hideLoadingDialog, so teardown continues
        // to super.onDestroy.
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * Cancel request by ID
     *
     * @param requestId , kind request.
     */
    protected void cancleRequestById(int requestId) {
        RequestManager.getRequestProtocol().cancle(requestId);
    }

    public int getCurRequestId() {
        // Uses the activity's hash code as the request id; onDestroy and onTaskCancel both cancel
        // by this value.
        return hashCode();
    }

    /**
     * get self actvity context
     *
     * @return activity context
     */
    protected BaseCommonActivity getSelfContext() {
        return this;
    }

    /**
     * loading network dialog, occurred when initializing request
     *
     * @param isCanceled 任务是否可以取消 whether cancel task or not
     */
    public void showLoadingDialog(boolean isCanceled) {
        showLoadingDialog(isCanceled, R.string.loading);
    }

    /**
     * Loading network dialog, occurred when initializing request
     *
     * @param isCanceled 任务是否可以取消 whether cancel task or not
     * @param messageId
     */
    @Override
    public void showLoadingDialog(final boolean isCanceled, int messageId) {
        // Does nothing once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                // A newly built dialog only gets its cancelable flag here; the listener that
                // forwards a user cancel to dialogCancelListener is attached only on the reuse
                // branch below.
                mLoadingDialog = DialogCreator.createProgessingDialog(this, 1);
                mLoadingDialog.setCancelable(isCanceled);
            } else {
                mLoadingDialog.setCancelable(isCanceled);
                // Replaces any earlier listener, so only the latest isCanceled value decides
                // whether a cancel is forwarded to dialogCancelListener with style 1.
                mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (isCanceled) {
                            dialogCancelListener(1);
                        }
                    }
                });
            }
            // An id of zero or less falls back to the default loading string.
            if (messageId > 0) {
                mLoadingDialog.setTitle(getString(messageId));
            } else {
                mLoadingDialog.setTitle(getString(R.string.loading));
            }
            // The finishing state is checked again right before show, and any exception from show
            // is swallowed, leaving the dialog built but not showing.
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Close dialog.
     */
    @Override
    public void hideLoadingDialog() {
        // Only a showing dialog is dismissed and dropped; a dialog the user already cancelled
        // stays referenced and is reused by the next showLoadingDialog call.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
                // Nulling after dismiss makes the next show build a fresh dialog; if dismiss
                // throws, the reference is kept.
                mLoadingDialog = null;
            } catch (Exception e) {
            }
        }
    }

    public void showLoading() {
        // Non-cancelable, with the default loading title.
        showLoadingDialog(false);
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    /** Shows the fragment (with the arguments, if any) in the container, on the back stack if asked. */
    protected void showNewFragment(Fragment fragment, int containerId, Bundle bundle, boolean addToBackStack) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        // replace removes the fragments already in the container; with addToBackStack, Back
        // restores them. commitAllowingStateLoss lets the commit run even after state is saved,
        // but then the change can be lost if the activity is recreated from that state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 对话框 是否正在加载 Whether the dialog is loading or not
     */
    public boolean isLoading() {
        boolean result = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            result = true;
        }
        return result;
    }

    /**
     * Dialog loading cancel event
     *
     * @param dialogStling 对话框样式 dialog style
     */
    @Override
    public void dialogCancelListener(int dialogStling) {
        super.dialogCancelListener(dialogStling);
        // Only style 1, the style showLoadingDialog forwards, cancels the task; other styles reach
        // the superclass only.
        if (dialogStling == 1) {
            // If a subclass overrides onTaskCancel without calling this version, the hide on the
            // next line still closes the dialog.
            onTaskCancel(dialogStling);
            hideLoadingDialog();
        }
    }

    /**
     * Cancel task, cancel network request,and handler status
     *
     * @param dialogStling 对话框样式
     */
    protected void onTaskCancel(int dialogStling) {
        if (dialogStling == 1) {
            hideLoadingDialog();
            // Cancels by getCurRequestId, which defaults to this activity's hash code.
            cancleRequestById(getCurRequestId());
        }
    }

    /**
     * verify user login login
     *
     * @param result 返回error result
     * @param account 用户账号
     */
    protected void clientErrorStutas(BaseRequestResult result, final String account) {
        // A null result is ignored without any toast.
        if (result == null) {
            return;
        }
        switch (result.getResult()) {
            // Codes 3040 and 3031 both send the user to sign in again with the given account; any
            // other code, for example 500, shows an error toast built from "500" and the server
            // message.
            case 3040:
            case 3031:
                jumpToReSignin(account);
                break;
            default:
                NetErrorUtil.showErrorToast(this, String.valueOf(result.getResult()), result.getResultMsg());
                break;
        }
    }

    @Override
    public void clientFailStatus(int netState) {
        // The loading dialog is always closed before the toast.
        hideLoadingDialog();
        // State 2 has its own message; every other state is mapped to text by NoNetworkUtil.
        if (netState == 2) {
            CustomToast.showToast(this, R.string.network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(this, NoNetworkUtil.getNetStatusMessage(this, netState));
        }
    }

    public void clientFailStatus(int netState, NetStatusErrorView networkErrorView) {
        hideLoadingDialog();
        // Reports the failure through the given error view instead of a toast; the view must not
        // be null.
        networkErrorView.endLoading(false, netState);
    }

    /**
     * Handle some business logic relative after request server finished, not handle 'UI control' and 'Error toast'.<br>
     * No implementation here.
     *
     * @param msg - msg
     */
    protected void handlerServerMessage(Message msg) {

    }

    public void clientFailStatus(Message msg, boolean isLogined) {
        hideLoadingDialog();
        // The dialog is closed even when msg is null; otherwise a connected device gets the
        // general network error title and a disconnected one gets the no-connection text.
        if (msg == null) {
            return;
        }
        if (NetInfoHelper.isConnectNet(this)) {
            CustomToast.showToast(this, R.string.dialog_net_error_title);
        } else {
            CustomToast.showToast(this, R.string.network_status_tips_no_connect);
        }
    }

    /**
     * set title
     *
     * @param showIcon boolean
     * @param parent LinearLayout
     */
    protected void setToolBar(boolean showIcon, ViewGroup parent) {
        // Uses parent both as the view to pad and as the nested scrolling child.
        setToolBar(showIcon, parent,parent);
    }


    protected void setToolBar(boolean showIcon, ViewGroup parent ,View nestedScrollChild) {
        // Expects views with ids tb and abl in the current layout, or the calls below throw. These
        // are BaseCommonActivity's own fields, not the same-named ones in BaseToolbarActivity.
        mToolbar = findViewById(R.id.tb);
        mColorAppBarLayout = findViewById(R.id.abl);
        setSupportActionBar(mToolbar);
        mToolbar.setBottomDividerBackground(Color.parseColor("#00000000"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.hideDivider();
        Window window = getWindow();
        // On API 21 and up with showIcon, content is laid out behind a transparent status bar;
        // further down the app bar grows by the status bar height to make room.
        if (Version.hasL()) {
            if (showIcon) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        TranslucentBarUtil.setStatusBarTextColor(window, DayNightThemeUtils.getDarkLightStatus(mContext));
        // Enables nested scrolling on the child so its scrolls are dispatched to nested-scrolling
        // parents.
        ViewCompat.setNestedScrollingEnabled(nestedScrollChild, true);
        mColorAppBarLayout.addOnScaleRangeChangedListener(new NearAppBarLayout.OnScaleRangeChangedListener() {
            @Override
            public void onScaleRangeChanged(NearAppBarLayout nearAppBarLayout, float v) {

            }
        });
        mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Without the icon, once layout has measured the app bar the parent gets top
                // padding equal to its height, for example 168 px, and clipToPadding false lets
                // children draw into that padding. The listener removes itself so this runs once;
                // removeOnGlobalLayoutListener needs API 16, hence the version check.
                if (!showIcon && Version.hasJellyBean()) {
                    mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int abHeight = mColorAppBarLayout.getMeasuredHeight();
                    parent.setPadding(0, abHeight, 0, 0);
                    parent.setClipToPadding(false);
                }
            }
        });
        // White by default, replaced by transparent when showIcon is set.
        mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color
                .white));
        if (showIcon) {
            mToolbar.hideDivider();
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color
                    .transparent));
        }
        if (showIcon) {
            // Adds the status bar height to both the app bar's height and its top padding; for
            // example a 150 px bar with a 72 px status bar becomes 222 px with the toolbar pushed
            // 72 px down. The layout must give the bar a fixed height for this sum to hold.
            ViewGroup.LayoutParams paramsAndroid = mColorAppBarLayout
                    .getLayoutParams();
            paramsAndroid.height += TranslucentBarUtil
                    .getStatusBarHeight(this);
            mColorAppBarLayout.setPadding(mColorAppBarLayout.getPaddingLeft(),
                    mColorAppBarLayout.getPaddingTop() + TranslucentBarUtil.getStatusBarHeight(this), mColorAppBarLayout.getPaddingRight(),
                    mColorAppBarLayout.getPaddingBottom());
            mColorAppBarLayout.setLayoutParams(paramsAndroid);
        }
    }


    /**
     * 设置状态栏颜色
     * @param color
     */
    public void setStatusBarColor(int color) {
        // Same tint call as the default path in onCreate, so the color can be changed after
        // creation.
        TranslucentBarUtil.generateTintBar(this, color);
    }

    /**
     * 设置 toolbar颜色
     * @param color
     */
    public void setToolBarColor(int color) {
        // Requires setToolBar to have run first, since that is the only place this field is
        // assigned; in BaseToolbarActivity subclasses it is a different field from the one that
        // class sets.
        mColorAppBarLayout.setBackgroundColor(color);
    }

    /**
     * Shows a toast when the network is not connected.
     *
     * @return true if not connected to the network, otherwise false
     */
    public boolean showNetErrorToast() {
        // Removes the superclass's current dialog before checking the network.
        removeMyCurrentdialog();
        boolean isNotConnected = false;
        // A finishing activity returns false without checking the network or toasting.
        if (!isFinishing()) {
            if (!NetInfoHelper.isConnectNet(this)) {
                CustomToast.showToast(this, R.string.network_status_tips_no_connect);
                isNotConnected = true;
            }
        }
        return isNotConnected;
    }

    /**
     * 得到handller
     * @return
     */
    public Handler getHandler() {
        // Returns null after onDestroy.
        return mHandler;
    }

    /**
     * 退出时 判断是否来自push
     */
    @Override
    public void finish() {
        // When opened from a push, another activity is started before this one finishes; the soft
        // keyboard is hidden before super.finish in either case.
        if (mIsFromPush) {
            finishIfFromPush();
        }
        Utilities.hideSoftInput(this);
        super.finish();
    }

    protected void finishIfFromPush() {
        // Only when this app's version code is at least 300. The started activity gets the push
        // extra set to false, and CLEAR_TOP brings an existing instance in the task forward,
        // closing the activities above it.
        if (ApkInfoHelper.getVersionCode(this) >= 300) {
            Intent intent = new Intent("com.usercenter.action.activity.vip.main");
            intent.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    protected void jumpToReSignin(String account) {
        CommonJumpHelper.jumpToReSignin(this, account);
    }

    /**
     * 当前页面需要区域刷新
     */
    protected void showRegionChangedReminder() {
        final String cachedRegion = UCSPHelper.getCurrentRegion(getSelfContext());
        final String currRegion = ServiceManager.getInstance().getBuzRegion();

        UCLogUtil.d( "cachedRegion -> " + cachedRegion + " currRegion -> " + currRegion);

        // An empty cache is filled with the current region without a dialog. When the two differ,
        // a dialog is shown and the cache is updated only when the user taps the positive button,
        // so the reminder returns on each call until acknowledged. Equal values do nothing.
        if (TextUtils.isEmpty(cachedRegion)) {
            UCSPHelper.setCurrentRegion(getSelfContext(), currRegion);
        } else if (!TextUtils.equals(cachedRegion, currRegion)) {                                                                   // 当前区域值发生变化
            final Dialog dialog = new AlertDialog.Builder(getSelfContext()).setTitle(R.string.asset_changed_reminder).setMessage(R.string.asset_changed_reminder_msg)
                    .setPositiveButton(R.string.get_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UCSPHelper.setCurrentRegion(getSelfContext(), currRegion);
                        }
                    }).create();

            // The dialog is built even while finishing but is shown only otherwise.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    protected void jumpToNetworkSetting() {
        CommonJumpHelper.jumpToNetworkSetting(this);
    }

    /**
     * back event
     */
    @Override
    public void onBackPressed() {
        // A back press that DoubleClickUtil reports as a double click is ignored.
        if (!DoubleClickUtil.isDouble()) {
            super.onBackPressed();
        }
    }

}
