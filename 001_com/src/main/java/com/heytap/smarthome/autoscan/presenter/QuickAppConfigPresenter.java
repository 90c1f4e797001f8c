/*
 * Fetches the quick app config through NetHelper and forwards the outcome to a
 * RequestConfigListener. Callers must call init with a listener first, or requestData logs an
 * error and sends nothing. requestData raises the loading flag. The inner TransactionUIListener
 * then clears the flag and notifies the listener when the result arrives. After onDestroy, results
 * are dropped before any of that runs, so the flag can stay true.
 */
package com.heytap.smarthome.autoscan.presenter;

import android.content.Context;

import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.autoscan.listener.RequestConfigListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class QuickAppConfigPresenter {
   private static String TAG = NetHelper.TAG + "-QuickAppConfigPresenter";

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private RequestConfigListener mQuickListener;

    /**
     * A single callback instance serves every request; both overrides check mIsDestroy first, so
     * not even the super call runs once the presenter is destroyed.
     */
    private TransactionUIListener<QuickAppConfigWrapper> mListener = new TransactionUIListener<QuickAppConfigWrapper>() {
        @Override
        protected void onTransactionFailedUI(int transId, int type,
                                             int errorCode, Object failedReason) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionFailedUI(transId, type, errorCode, failedReason);
            updateLoadingStatus(false);
            if (mQuickListener != null) {
                mQuickListener.configFail();
            }
        }

        @Override
        protected void onTransactionSuccessUI(int transId, int type,
                                              int errorCode, QuickAppConfigWrapper wrapper) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(transId, type, errorCode, wrapper);
            updateLoadingStatus(false);
            if (mQuickListener != null) {
                mQuickListener.configSuccess(wrapper);
            }
        }
    };

    /**
     * Must run before requestData; passing null makes requestData log and return.
     */
    public void init(RequestConfigListener listener){
        mQuickListener = listener;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * One-way: nothing resets the flag, so a destroyed presenter ignores all later responses.
     */
    public void onDestroy() {
        this.mIsDestroy = true;
    }

    public void requestData(Context ctx) {
        if (mQuickListener == null){
            LogUtil.e(TAG, "init not called");
            return;
        }
        // Set before the request is sent, so isLoading reports true while it is in flight.
        updateLoadingStatus(true);
        NetHelper.getInstance().quickAppConfig(ctx, mListener);
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }
}
