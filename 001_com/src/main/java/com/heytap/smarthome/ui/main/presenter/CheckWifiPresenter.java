/*
 * Asks NetHelper to check Wi-Fi and, when that transaction succeeds, tells the registered listener
 * to start Wi-Fi authentication. initListener should be called before checkWifiAuth. Only the
 * success callback is overridden, so a failed check produces no listener call here.
 */
package com.heytap.smarthome.ui.main.presenter;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.NetHelper;

public class CheckWifiPresenter {

    private CheckWifiListener mListener;

    private TransactionUIListener mTransactionUIListener = new TransactionUIListener() {
        @Override
        protected void onTransactionSuccessUI(int callerId, int requestCmd, int optionCmd, Object arg) {
            super.onTransactionSuccessUI(callerId, requestCmd, optionCmd, arg);
            // With no listener set, the success notice is simply dropped.
            if (mListener != null)
                mListener.doWifiAuthentication();
        }
    };

    public void checkWifiAuth() {
        NetHelper.getInstance().checkWifi(mTransactionUIListener);
    }

    public void initListener(CheckWifiListener listener) {
        mListener = listener;
    }

    public interface CheckWifiListener {
        void doWifiAuthentication();
    }
}
