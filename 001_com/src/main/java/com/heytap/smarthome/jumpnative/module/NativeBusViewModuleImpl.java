/*
 * Bridges plugin update events to the presenter's CheckNativeBusListener. refreshDownLoad creates
 * a NativeBusTransaction on first use, passing the JumpBean and this object as its
 * HeyPluginBusListener. It then shows loading and starts the update. The HeyPluginBusListener
 * methods turn each outcome into loading, error, retry or jump-result calls on the listener.
 * mIsDestroy, set by detachView and cleared by attachView, mutes those calls after the view is
 * gone, except progress updates.
 */
package com.heytap.smarthome.jumpnative.module;

import android.util.Log;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.jump.NativeUtil;
import com.heytap.smarthome.jumpnative.HeyPluginBusListener;
import com.heytap.smarthome.jumpnative.presenter.NativeBusPresenter;
import com.heytap.smarthome.jumpnative.transaction.NativeBusTransaction;
import com.heytap.smarthome.mainrouter.R;

public class NativeBusViewModuleImpl implements NativeBusViewModule, HeyPluginBusListener {
    private static final String TAG = "NativeBusViewModuleImpl";
    private NativeBusPresenter.CheckNativeBusListener mCheckNativeBusListener;
    private NativeBusTransaction mNativeBusTransaction;
    private JumpBean mJumpBean;
    /**
     * Set by detachView and cleared by attachView. noVersionAvailable, both plugin-info callbacks
     * and onSdkDownFail check it before touching the listener; onProgress does not.
     */
    private boolean mIsDestroy = false;


    public NativeBusViewModuleImpl(NativeBusPresenter.CheckNativeBusListener checkNativeBusListener, JumpBean jumpBean) {
        mCheckNativeBusListener = checkNativeBusListener;
        mJumpBean = jumpBean;
    }

    @Override
    public void attachView() {
        mIsDestroy = false;
    }

    @Override
    public void detachView() {
        mIsDestroy = true;
        // The transaction is destroyed and dropped, so the next refreshDownLoad builds a fresh one
        // with this object as its listener.
        if (mNativeBusTransaction != null) {
            mNativeBusTransaction.onDestroy();
            mNativeBusTransaction = null;
        }
    }

    @Override
    public void noVersionAvailable() {
        Log.d(TAG, "noVersionAvailable  isMainThread = " + NativeUtil.isMainThread());
        // This failure path reports the result without calling hideLoading, unlike
        // onGetHeyPluginInfoFail and the default branch of onSdkDownFail.
        if (!mIsDestroy) {
            mCheckNativeBusListener.onJumpResult(false, null);
        }
    }

    @Override
    public void onGetHeyPluginInfoFail() {
        Log.d(TAG, "onGetHeyPluginInfoFail  isMainThread = " + NativeUtil.isMainThread());
        if (!mIsDestroy) {
            mCheckNativeBusListener.hideLoading();
            mCheckNativeBusListener.onJumpResult(false, null);
        }
    }

    @Override
    public void onGetHeyPluginInfoSuccess(JumpCameraPara jumpCameraPara) {
        Log.d(TAG, "onGetHeyPluginInfoSuccess  isMainThread = " + NativeUtil.isMainThread());
        // Success is forwarded only when the parameter and its plugin info are both present.
        // Otherwise nothing reaches the listener, not even hideLoading.
        if (!mIsDestroy && jumpCameraPara != null && jumpCameraPara.getPluginInfo() != null) {
            Log.d(TAG, "onGetHeyPluginInfoSuccess jumpCameraPara = :" + jumpCameraPara.toString());
            mCheckNativeBusListener.hideLoading();
            mCheckNativeBusListener.onJumpResult(true, jumpCameraPara);
        }
    }

    @Override
    public void onProgress(int progress) {
        mCheckNativeBusListener.onProgress(progress);
    }

    @Override
    public void onSdkDownFail(int resultCode) {
        Log.d(TAG, "onSdkDownFail  isMainThread = " + NativeUtil.isMainThread() + " errorCode = " + resultCode);
        if (!mIsDestroy) {
            // Code 4082 shows the no_network_retry_base string as an error, and 4080 asks for a
            // retry with that same code. Neither hides loading nor reports a jump result. Any
            // other code hides loading and reports failure.
            switch (resultCode) {
                case 4082:
                    mCheckNativeBusListener.showError(AppUtil.getAppContext().getResources().getString(R.string.no_network_retry_base));
                    break;
                case 4080:
                    mCheckNativeBusListener.showRetry(4080);
                    break;
                default:
                    Log.d(TAG, "onSdkDownFail onJumpResult false");
                    // These three codes only add an error log; the listener sees the same outcome
                    // as for any other code.
                    if (resultCode == 404) {
                        LogUtil.e(TAG, "找不到下载文件");
                    }
                    if (resultCode == 4081) {
                        LogUtil.e(TAG, "md5校验失败");
                    }
                    if (resultCode == 5) {
                        LogUtil.e(TAG, "插件下载失败");
                    }
                    mCheckNativeBusListener.hideLoading();
                    mCheckNativeBusListener.onJumpResult(false, null);
                    break;
            }
        }
    }

    @Override
    public void onSdkDownSuccess(String packageName) {
        // Only logs; the listener is told nothing here.
        Log.d(TAG, "onSdkDownSuccess = " + packageName + "  isMainThread = " + NativeUtil.isMainThread());
    }


    /**
     * @description: 更新并拉起插件
     */
    public void refreshDownLoad() {
        // An existing transaction is reused, so repeated refreshes share one instance until
        // detachView clears it.
        if (mNativeBusTransaction == null) {
            mNativeBusTransaction = new NativeBusTransaction(mJumpBean, this);
        }
        // Loading is shown before the update starts, so the later hideLoading calls in the
        // callbacks close it.
        mCheckNativeBusListener.showLoading();
        mNativeBusTransaction.UpdateAndLoadPlugin();
    }

}
