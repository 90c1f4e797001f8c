/*
 * Asks the server whether a package's SDK or plugin needs downloading, and reports the answer to a
 * weakly held SdkRequestListener through three callbacks. The pkgName overload of requestData can
 * answer locally with onSdkNoNeedDown; otherwise both overloads send a network check that ends in
 * the shared mSdkCheckListener. mIsLoading is true while a request is outstanding and cleared on
 * either result. After onDestroy, results still arriving are ignored.
 */
package com.heytap.smarthome.cpsdk.presenter;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.platform.R;

import java.lang.ref.WeakReference;

public class SdkRequestPresenter {
    private static String TAG = (SdkUtil.TAG + "-SdkRequestPresenter");
    private boolean mIsDestroy;
    private boolean mIsLoading = false;
    /**
     * Both result callbacks first return silently if the presenter is destroyed, then return with
     * a logged statistic if the listener has been collected.
     */
    private TransactionUIListener<Object> mSdkCheckListener = new TransactionUIListener<Object>() {
        protected void onTransactionFailedUI(int code, int protocol, int errorCode, Object request) {
            if (SdkRequestPresenter.this.mIsDestroy) {
                return;
            }
            if (!SdkRequestPresenter.this.isCanCallBack()) {
                LogUtil.w(SdkRequestPresenter.TAG, "sdk check listener return because activity not running");
                StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("sdk check listener return because activity not running");
                return;
            }
            super.onTransactionFailedUI(code, protocol, errorCode, request);
            SdkRequestPresenter.this.updateLoadingStatus(false);
            // Checks the listener again after the base-class call before dereferencing the weak
            // reference.
            if (SdkRequestPresenter.this.isCanCallBack()) {
                SdkRequestPresenter.this.mSdkRequestListenerRef.get().onSdkRequestFail();
            }
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("Version check unsuccessful");
        }

        protected void onTransactionSuccessUI(int action, int protocol, int resultCode, Object response) {
            if (SdkRequestPresenter.this.mIsDestroy) {
                return;
            }
            if (!SdkRequestPresenter.this.isCanCallBack()) {
                LogUtil.w(SdkRequestPresenter.TAG, "sdk check listener return because activity not running");
                StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("sdk check listener return because activity not running");
                return;
            }
            super.onTransactionSuccessUI(action, protocol, resultCode, response);
            SdkRequestPresenter.this.updateLoadingStatus(false);
            if (SdkRequestPresenter.this.isCanCallBack()) {
                // -1 marks a response of any other type, which falls into the error branch and
                // shows the toast.
                int responseCode = -1;
                String pkgName = null;
                if (response instanceof SdkResponseWrapper) {
                    SdkResponseWrapper wrapper = (SdkResponseWrapper) response;
                    responseCode = wrapper.getCode();
                    pkgName = wrapper.getSdkResponse().getQuickAppPackageName();
                } else if (response instanceof PluginResponseWrapper) {
                    PluginResponseWrapper pluginWrapper = (PluginResponseWrapper) response;
                    responseCode = pluginWrapper.getCode();
                    pkgName = pluginWrapper.getPluginCheckResponse().getPackageName();
                }
                // Code 0 passes the whole wrapper to the listener, code 1 passes only the package
                // name, and 2 or -1 show a toast and record a failure.
                if (responseCode == 0) {
                    SdkRequestPresenter.this.mSdkRequestListenerRef.get().onSdkNeedDown(response);
                } else if (responseCode != 1) {
                    StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("No available versions on the server");
                    ToastUtil.getInstance().showToast(R.string.sdk_request_remote_error);
                } else {
                    SdkRequestPresenter.this.mSdkRequestListenerRef.get().onSdkNoNeedDown(pkgName);
                }
            }
        }
    };
    private WeakReference<SdkRequestListener> mSdkRequestListenerRef;

    public interface SdkRequestListener {
        void onSdkNeedDown(Object response);

        void onSdkNoNeedDown(String pkgName);

        void onSdkRequestFail();
    }

    /**
     * Held weakly so the presenter does not keep the listener alive; once the listener is
     * collected, isCanCallBack returns false and results are dropped.
     */
    public SdkRequestPresenter(SdkRequestListener sdkRequestListener) {
        this.mSdkRequestListenerRef = new WeakReference<>(sdkRequestListener);
    }

    public boolean isCanCallBack() {
        return (this.mSdkRequestListenerRef == null || this.mSdkRequestListenerRef.get() == null) ? false : true;
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    /**
     * Call once: a second call would call clear on the nulled reference. A request already in
     * flight keeps its own reference to the listener object, so its result still arrives but stops
     * at the mIsDestroy check.
     */
    public void onDestroy() {
        this.mIsDestroy = true;
        this.mSdkRequestListenerRef.clear();
        this.mSdkRequestListenerRef = null;
        if (this.mSdkCheckListener != null) {
            this.mSdkCheckListener = null;
        }
    }

    public void requestData(String appId, String pkgName) {
        if (this.mIsDestroy || !isCanCallBack()) {
            LogUtil.w(TAG, "sdk request activity not running");
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("sdk request activity not running");
            return;
        }
        // An empty or null package name is passed unchanged to onSdkNoNeedDown.
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.e(TAG, "request pkgName null");
            this.mSdkRequestListenerRef.get().onSdkNoNeedDown(pkgName);
        } else if (!SdkManager.getInstance().isNeedSdk(pkgName)) {
            LogUtil.d(TAG, "no SDK, so noNeedDown");
            this.mSdkRequestListenerRef.get().onSdkNoNeedDown(pkgName);
        } else if (SdkManager.getInstance().getSdkConfig(pkgName) != null) {
            LogUtil.d(TAG, "sdkConfig not null, so noNeedDown");
            this.mSdkRequestListenerRef.get().onSdkNoNeedDown(pkgName);
        } else {
            // Marked as loading before the request; either result callback clears the flag.
            updateLoadingStatus(true);
            NetHelper.getInstance().sdkCheck(appId, pkgName, this.mSdkCheckListener);
        }
    }

    protected final void updateLoadingStatus(boolean loading) {
        this.mIsLoading = loading;
    }

    /**
     * Plugin variant: there are no local short-circuits, so any live, undestroyed presenter always
     * sends the network check.
     */
    public void requestData(String appId, int appVersion, String pluginPkgName) {
        if (this.mIsDestroy || !isCanCallBack()) {
            LogUtil.w(TAG, "sdk request activity not running");
            StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("sdk request activity not running");
            return;
        }
        updateLoadingStatus(true);
        NetHelper.getInstance().pluginCheck(appId, appVersion, pluginPkgName, this.mSdkCheckListener);
    }
}
