/*
 * Makes sure the plugin package is downloaded and installed before an H5 page goes on, and reports
 * the outcome to an H5AppEntryListener. checkPluginApkAndInstall reads the shared
 * AppIotPluginProcessManager flags. If the plugin is already installed, it only makes sure init
 * has run. If a check or install is under way, it reports success at once. Otherwise it shows
 * loading and starts a ResourceCheckTransaction, whose listener hides loading, reports the result,
 * and on success asks the manager to install the plugin in the remote process with an
 * InstallH5AppEntryListener. The activity and listeners are held weakly and released in onDestroy.
 */
package com.heytap.smarthome.ui.controller;

import android.app.Activity;

import com.heytap.iot.smarthome.server.service.bo.resource.ResourceListResponse;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.manager.AppIotPluginProcessManager;
import com.heytap.dynamicload.utils.ResourcePathUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.plugin.transaction.ResourceCheckTransaction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * H5 应用入口 控制器
 * 先检测下载确保本地有apk，再检测本地是否安装该apk。
 */
public class H5AppEntryController {

    private static final String TAG = "H5AppEntryController";

    //弱引用持有activity
    private WeakReference<Activity> mContextRef;

    //dialog弹窗
    private NearRotatingSpinnerDialog mRotatingDialog;
    //弱引用持有监听器
    private WeakReference<H5AppEntryListener> mListenerRef;
    /**
     * Optional. When set and still alive, it replaces the built-in spinner dialog for both showing
     * and hiding loading.
     */
    private WeakReference<LoadingListener> mLoadingListenerRef;

    //是否已调用onDestroy
    private boolean onDestroy = false;

    //是否需要隐藏请求loading
    private boolean mHideDownLoadingProgress = false;

    /**
     * When true, showLoading and hideLoading both return early, so neither the LoadingListener nor
     * the dialog is touched. Set it before checkPluginApkAndInstall so the show and hide calls
     * stay paired.
     */
    public void hideDownLoading(boolean hideDownLoading) {
        mHideDownLoadingProgress = hideDownLoading;
    }

    /**
     * 控制器事件回调
     */
    public interface H5AppEntryListener {
        /**
         * H5APP 安装检测通过
         */
        void onH5CheckedSuccess();

        /**
         * H5APP 安装检测不通过
         */
        void onH5CheckedFail();
    }

    public interface LoadingListener {
        void onShowLoading();

        void onHideLoading();
    }

    /**
     * With this constructor all weak references stay null, so isListenerCanBack,
     * isLoadingListenerCanBack and isCanUseAct return false and no callback or dialog is produced.
     * checkPluginApk still reports, since it takes its own listener.
     */
    public H5AppEntryController() {
    }

    public H5AppEntryController(Activity activity, H5AppEntryListener listener) {
        this.mContextRef = new WeakReference<>(activity);
        this.mListenerRef = new WeakReference<>(listener);
    }

    public H5AppEntryController(Activity activity, H5AppEntryListener listener, LoadingListener loadingListener) {
        this.mContextRef = new WeakReference<>(activity);
        this.mListenerRef = new WeakReference<>(listener);
        this.mLoadingListenerRef = new WeakReference<>(loadingListener);
    }

    /**
     * Handles the transaction started by checkPluginApkAndInstall. On failure it reports
     * onH5CheckedFail and hides loading. On success it marks the download done in the manager,
     * hides loading and reports success before installation has finished, then hands the response
     * to the remote process for install. An install failure is reported later through
     * InstallH5AppEntryListener.
     */
    private TransactionUIListener<ResourceListResponse> mCheckDownLoadTransactionListener = new TransactionUIListener<ResourceListResponse>() {
        @Override
        protected void onTransactionFailedUI(int requestType, int dataSource, int errorCode, Object o) {
            super.onTransactionFailedUI(requestType, dataSource, errorCode, o);
            LogUtil.d(TAG, "onTransactionFailedUI: 下载失败");
            if (isListenerCanBack()) {
                mListenerRef.get().onH5CheckedFail();
            }
            hideLoading();
        }

        @Override
        protected void onTransactionSuccessUI(int requestType, int dataSource, int errorCode, ResourceListResponse result) {
            super.onTransactionSuccessUI(requestType, dataSource, errorCode, result);
            LogUtil.d(TAG, "onTransactionSuccessUI: 下载成功 开始加载 result = " + result.toString());
            AppIotPluginProcessManager.getInstance().setDownLoadSuccess(true);
            hideLoading();
            if (isListenerCanBack()) {
                mListenerRef.get().onH5CheckedSuccess();
            }
            InstallH5AppEntryListener installH5AppEntryListener = new InstallH5AppEntryListener();
            AppIotPluginProcessManager.getInstance().callRemoteProcessInstallPlugin(installH5AppEntryListener, result);
        }
    };

    /**
     * Runs the same resource check as the last branch of checkPluginApkAndInstall, with type list
     * [2] and the plugin root directory. Results go to the caller's listener, and no shared flag,
     * loading UI or install step is touched.
     */
    public void checkPluginApk(TransactionListener listener) {
        LogUtil.d(TAG, "checkPluginApk: ");
        ArrayList<Integer> types = new ArrayList<>();
        types.add(2);
        BaseTransaction transaction = new ResourceCheckTransaction(AppUtil.getAppContext(), types
                , ResourcePathUtil.getPluginRootDir(AppUtil.getAppContext()));
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    /**
     * 检测插件是否安装了，未安装则下载安装
     */
    public void checkPluginApkAndInstall() {
        LogUtil.d(TAG, "checkPluginApkAndInstall: 直连插件下载加载");

        // Three cases by shared manager state. Installed: init if needed, then report success. A
        // check or install already running: report success without starting another. Neither: show
        // loading and start the check.
        if (AppIotPluginProcessManager.getInstance().getDownAndInstallPluginSuccess()) {
            LogUtil.d(TAG, "checkPluginApkAndInstall: 直连插件已加载 ！！");
            if (!AppIotPluginProcessManager.getInstance().getPluginInitSuccess()) {
                LogUtil.d(TAG, "checkPluginApkAndInstall: 直连插件还未初始化成功....进行初始化 ！！");
                AppIotPluginProcessManager.getInstance().iotPluginInit();
            }
            if (isListenerCanBack()) {
                LogUtil.d(TAG, "checkPluginApkAndInstall: onH5CheckedSuccess");
                mListenerRef.get().onH5CheckedSuccess();
            }
        } else if (AppIotPluginProcessManager.getInstance().getChecking() || AppIotPluginProcessManager.getInstance().getDownAndInstallPluginLoading()) {
            LogUtil.d(TAG, "checkPluginApkAndInstall: 直连插件正在检测中... || 加载中...");
            if (isListenerCanBack()) {
                LogUtil.d(TAG, "checkPluginApkAndInstall: onH5CheckedSuccess");
                mListenerRef.get().onH5CheckedSuccess();
            }
        } else {
            // Loading is shown only here. The matching hide happens in
            // mCheckDownLoadTransactionListener or in InstallH5AppEntryListener.onH5CheckedFail.
            showLoading();
            ArrayList<Integer> types = new ArrayList<>();
            types.add(2);
            BaseTransaction transaction = new ResourceCheckTransaction(AppUtil.getAppContext(), types
                    , ResourcePathUtil.getPluginRootDir(AppUtil.getAppContext()));
            transaction.setListener(mCheckDownLoadTransactionListener);
            NetHelper.getInstance().startIOTransaction(transaction);
        }
    }

    /**
     * Receives the install result from callRemoteProcessInstallPlugin. Success records the install
     * flag and starts plugin init without telling the outer listener, which already got
     * onH5CheckedSuccess after the download. Failure clears the flag, forwards onH5CheckedFail and
     * calls hideLoading again. That second call does nothing to the already closed dialog, but it
     * does reach a LoadingListener a second time.
     */
    public class InstallH5AppEntryListener implements H5AppEntryListener {

        @Override
        public void onH5CheckedSuccess() {
            LogUtil.d(TAG, "onTransactionSucess: 加载成功");
            AppIotPluginProcessManager.getInstance().setDownAndInstallPluginSuccess(true);
            AppIotPluginProcessManager.getInstance().iotPluginInit();
        }

        @Override
        public void onH5CheckedFail() {
            LogUtil.d(TAG, "onTransactionSucess: 加载失败");
            AppIotPluginProcessManager.getInstance().setDownAndInstallPluginSuccess(false);
            if (isListenerCanBack()) {
                mListenerRef.get().onH5CheckedFail();
            }
            hideLoading();

        }
    }

    /**
     * Prefers a live LoadingListener and falls back to the spinner dialog. hideLoading makes the
     * same choice, so both must see the same listener state to undo each other.
     */
    private void showLoading() {
        if (mHideDownLoadingProgress) {
            return;
        }
        if (isLoadingListenerCanBack()) {
            mLoadingListenerRef.get().onShowLoading();
        } else {
            showProgressDialog();
        }
    }

    private void hideLoading() {
        if (mHideDownLoadingProgress) {
            return;
        }
        if (isLoadingListenerCanBack()) {
            mLoadingListenerRef.get().onHideLoading();
        } else {
            closeProgressDialog();
        }
    }

    /**
     * 判断activity弱引用是否还可用
     *
     * @return boolean true可用 false不可用
     */
    private boolean isCanUseAct() {
        return mContextRef != null && mContextRef.get() != null;
    }

    /**
     * 判断控制器事件监听弱引用是否还可用
     *
     * @return boolean true可用 false不可用
     */
    private boolean isListenerCanBack() {
        return mListenerRef != null && mListenerRef.get() != null;
    }

    private boolean isLoadingListenerCanBack() {
        return mLoadingListenerRef != null && mLoadingListenerRef.get() != null;
    }


    /**
     * Builds the dialog once and reuses it until closeProgressDialog nulls it. The dialog is not
     * cancelable, so only hideLoading or onDestroy removes it. If the activity is gone and no
     * dialog exists, nothing is shown.
     */
    private void showProgressDialog() {
        if (mRotatingDialog == null && isCanUseAct()) {
            mRotatingDialog = new NearRotatingSpinnerDialog(mContextRef.get());
            mRotatingDialog.setMax(100);
            mRotatingDialog.setProgress(0);
            mRotatingDialog.setTitle(mContextRef.get().getResources().getString(R.string.page_view_loading));
            mRotatingDialog.setCancelable(false);
        }
        // activity不可用时没有弹窗可显示
        if (mRotatingDialog != null) {
            mRotatingDialog.show();
        }
    }

    /**
     * Nulling the field lets the next showProgressDialog build a fresh dialog against the current
     * activity.
     */
    private void closeProgressDialog() {
        if (mRotatingDialog != null) {
            mRotatingDialog.dismiss();
            mRotatingDialog = null;
        }
    }

    /**
     * 返回是否已销毁
     *
     * @return boolean true已调用onDestroy false未调用onDestroy
     */
    public boolean isDestroy() {
        return onDestroy;
    }

    /**
     * 在activity生命周期onDestroy()中调用，释放持有的引用和弹窗。
     */
    public void onDestroy() {
        // Clears and nulls each weak reference so every later availability check fails. Callbacks
        // that still arrive then reach no listener or dialog, though the success path still
        // updates the manager and starts installation. The dialog is dismissed only if it is
        // showing.
        onDestroy = true;
        if (mContextRef != null) {
            mContextRef.clear();
            mContextRef = null;
        }
        if (mListenerRef != null) {
            mListenerRef.clear();
            mListenerRef = null;
        }
        if (mLoadingListenerRef != null) {
            mLoadingListenerRef.clear();
            mLoadingListenerRef = null;
        }
        if (mRotatingDialog != null) {
            if (mRotatingDialog.isShowing()) {
                mRotatingDialog.dismiss();
            }
            mRotatingDialog = null;
        }
        mCheckDownLoadTransactionListener = null;
    }
}
