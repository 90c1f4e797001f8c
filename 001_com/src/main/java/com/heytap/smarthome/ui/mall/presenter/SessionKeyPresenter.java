/*
 * Sends the session key request through NetHelper and forwards the outcome to the one callback set
 * with setCallback. On success, the server's result string is passed on as the key; on failure,
 * null is passed as the reason. If no callback has been set, results are dropped.
 */
package com.heytap.smarthome.ui.mall.presenter;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class SessionKeyPresenter  {
    private static final String TAG = "SessionKeyPresenter";
    /**
     * Holds a single callback; setCallback replaces any earlier one.
     */
    private ISessionResultCallBack callback;

    public void setCallback(ISessionResultCallBack callback) {
        this.callback = callback;
    }

    public void requestSessionKey() {
        NetHelper.getInstance().requestSessionKey(sessionResultListener);
    }

    private TransactionUIListener<String> sessionResultListener = new TransactionUIListener<String>() {
        @Override
        protected void onTransactionSuccessUI(int transactionId, int queryId, int status, String result) {
            super.onTransactionSuccessUI(transactionId, queryId, status, result);
            LogUtil.debug(TAG, "onTransactionSuccessUI");
            if (callback != null) {
                callback.onSessionSuccess(result);
            }
        }

        @Override
        protected void onTransactionFailedUI(int transactionId, int queryId, int status, Object failName) {
            super.onTransactionFailedUI(transactionId, queryId, status, failName);
            LogUtil.debug(TAG, "onTransactionFailedUI" );
            if (callback != null) {
                // The failure object from the network layer is not passed on.
                callback.onSessionFailed(null);
            }
        }
    };

}
