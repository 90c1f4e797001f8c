/*
 * Fetches plugin information for a plugin package through the load transaction and hands the
 * filled-in jump parameters back to a listener. getPluginInfo stores the parameters and starts the
 * load. onTransactionSucess stamps a device id on them before passing on to the base class. The
 * success UI callback then attaches the plugin info, caches it by package name and notifies the
 * listener, while the failure UI callback shows a toast and reports failure. After onDestroy both
 * UI callbacks return early, though the device id is still set.
 */
package com.heytap.smarthome.heyplugin;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.local.HeyPluginLoadTransaction;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.heytap.smarthome.heyplugin.listener.HeyPluginInfoListener;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.HashMap;

/**
 * @Description : 插件加载
 */
public class HeyPluginLoadPresenter {
    private final static String TAG = "HeyPluginLoadPresenter";
    /**
     * 之前加载过的插件信息缓存起来
     */
    public static HashMap<String, PluginInfo> mCachePluginInfo = new HashMap<>();

    /**
     * Parameters of the latest request; a second getPluginInfo before the first answer returns
     * replaces them, so both results are written onto the newest parameters.
     */
    private JumpCameraPara mCameraPara;
    private HeyPluginInfoListener mResultListener;
    /**
     * Set only by onDestroy and never cleared, so a destroyed presenter ignores every later
     * result.
     */
    private boolean mIsDestroy = false;

    public HeyPluginLoadPresenter(HeyPluginInfoListener listener) {
        mResultListener = listener;
    }

    public void getPluginInfo(JumpCameraPara data) {
        mCameraPara = data;
        HeyPluginLoadTransaction.getPluginInfo(data.getPluginPackageName(), mListener);
    }

    private void addPluginInfoCache(String pluginPackageName, PluginInfo pluginInfo) {
        if(!TextUtils.isEmpty(pluginPackageName)){
            mCachePluginInfo.put(pluginPackageName,pluginInfo);
        }
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    private TransactionUIListener<PluginInfo> mListener = new TransactionUIListener<PluginInfo>() {
        @Override
        public void onTransactionSucess(int transactionType, int sucessReqType, int sucessResptype, PluginInfo sucessResponseData) {
            // This runs outside the destroy check, so the device id is written onto the parameters
            // even when the presenter has already been destroyed.
            mCameraPara.setDuid(NetHeaderUtil.getDuidOrRandom());
            super.onTransactionSucess(transactionType, sucessReqType, sucessResptype, sucessResponseData);
        }

        @Override
        protected void onTransactionFailedUI(int transactionType, int resultCode, int errorCode, Object data) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionFailedUI(transactionType, resultCode, errorCode, data);
            // The error code and response data choose the toast text, with the generic plugin load
            // failure string passed in as the default.
            String toastErrMsg = HttpRequestUtil.getToastErrorFromResponseCode(errorCode, data,
                    AppUtil.getAppContext().getString(com.heytap.smarthome.platform.R.string.toast_plugin_load_fail));
            ToastUtil.getInstance().showToast(toastErrMsg);
            if (mResultListener != null){
                mResultListener.onGetHeyPluginInfoFail();
            }
        }

        @Override
        protected void onTransactionSuccessUI(int transactionType, int sucessReqType, int sucessResptype, PluginInfo sucessResponseData) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(transactionType, sucessReqType, sucessResptype, sucessResponseData);
            if (mResultListener != null){
                /**
                 * 注意接口调顺序和插件信息
                 */
                mCameraPara.setPluginInfo(sucessResponseData);
                LogUtil.d("JumpNative_","mCameraPara.getPluginPackageName() = " + mCameraPara.getPluginPackageName() + " mCameraPara.getDeviceName() = " + mCameraPara.getDeviceName());
                // Caching sits inside the listener check, so results are only cached when a
                // listener exists; the info is attached to the parameters before the listener
                // receives them.
                addPluginInfoCache(mCameraPara.getPluginPackageName(),sucessResponseData);
                mResultListener.onGetHeyPluginInfoSuccess(mCameraPara);
            }
        }
    };
}
