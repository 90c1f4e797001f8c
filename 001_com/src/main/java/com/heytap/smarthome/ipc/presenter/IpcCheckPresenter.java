/*
 * Runs an SDK check for a calling package on a background transaction and reports the result to
 * one listener. Success ends in checkOver and failure ends in checkLock. requestData sets the
 * loading flag, stores the package and action, and starts IpcCheckTransaction with the shared
 * mListener, which clears the flag when a result arrives. After onDestroy, results are dropped
 * without touching the flag or the callback. init must run before requestData, or mCallback stays
 * null and neither callback is called.
 */
package com.heytap.smarthome.ipc.presenter;

import android.content.Context;

import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.ipc.listener.IpcCheckListener;
import com.heytap.smarthome.ipc.transaction.IpcCheckTransaction;

/**
 * Describe:外部ipc校验
 */
public class IpcCheckPresenter {
    private IpcCheckListener mCallback;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private String mPkgName;
    private String mAction;

    public void init(IpcCheckListener iQuickAppCallback) {
        this.mCallback = iQuickAppCallback;
    }

    public boolean isLoading() {
        return mIsLoading;
    }


    public void onDestroy() {
        mIsDestroy = true;
    }

    public void requestData(Context context, String pkgName, String action) {
        updateLoadingStatus(true);
        this.mPkgName = pkgName;
        this.mAction = action;
        IpcCheckTransaction.checkIpcSdk(context,mPkgName,mListener);
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    /**
     * The same listener instance serves every requestData call, so it always reports against the
     * most recently stored package and action.
     */
    private TransactionListener<Boolean> mListener = new TransactionListener<Boolean>() {

        @Override
        public void onTransactionSucess(int type, int id, int code, Boolean isSuccess) {
            if (mIsDestroy) {
                return;
            }
            updateLoadingStatus(false);
            if (mCallback != null) {
                mCallback.checkOver();
            }
        }

        @Override
        public void onTransactionFailed(int type, int id, int code, Object failedReason) {
            if (mIsDestroy) {
                return;
            }
            updateLoadingStatus(false);
            if (mCallback != null) {
                mCallback.checkLock();
            }
        }

    };
}
