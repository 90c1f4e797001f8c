/*
 * Requests a mall check through NetHelper and passes the outcome to an optional CheckMallListener.
 * checkMall starts the request, and the UI-listener callbacks report success, or the failure's
 * agreement code, unless cancel has been called.
 */
package com.heytap.smarthome.ui.main.presenter;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.NetHelper;

public class CheckMallPresenter {

    /**
     * Never reset, so once cancel runs the instance ignores all later results, including those of
     * new checkMall calls; the network request itself is not stopped here.
     */
    private boolean cancelled = false;
    private CheckMallListener listener;

    public void setListener(CheckMallListener listener) {
        this.listener = listener;
    }

    private TransactionUIListener transactionListener = new TransactionUIListener() {
        @Override
        public void onTransactionFailedUI(int errorResult, int tag, int agreement, Object object) {
            if (!cancelled && listener != null) {
                // The listener receives the agreement value, not errorResult, as the failure
                // result.
                listener.onCheckFailed(agreement);
            }
        }

        @Override
        protected void onTransactionSuccessUI(int errorResult, int tag, int agreement, Object object) {
            if (!cancelled) {
                super.onTransactionSuccessUI(errorResult, tag, agreement, object);
                if (listener != null) {
                    listener.onCheckSuccess();
                }
            }
        }
    };

    public CheckMallPresenter() {
    }

    /**
     * cancel data request
     */
    public void cancel() {
        cancelled = true;
    }

    public void checkMall() {
        NetHelper.getInstance().requestCheckMall(transactionListener);
    }

    public interface CheckMallListener{
        void onCheckSuccess();

        void onCheckFailed(int result);
    }
}
