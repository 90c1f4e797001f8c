/*
 * Passes quick-config network and key data to
 * VendorIEConfigDeviceTransaction.sendQuickConfigVendorData, with mListener receiving the result.
 * On success, the Integer result is forwarded as bytesLength to
 * StatusSendBeginListener.onBeginSendStatus. Failures only reach the base listener handling; the
 * caller gets no notice. onDestroy silences both callbacks.
 */
package com.heytap.smarthome.ui.quickconfig.presenter;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.local.VendorIEConfigDeviceTransaction;

public class QuickConfigPresenter {
    private static String TAG = "QuickConfigPresenter";

    private boolean mIsDestroy = false;
    private TransactionUIListener<Integer> mListener = new TransactionUIListener<Integer>() {
        @Override
        protected void onTransactionFailedUI(int reqType, int operation, int errorCode, Object returnValue) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionFailedUI(reqType, operation, errorCode, returnValue);
        }

        @Override
        protected void onTransactionSuccessUI(int reqType, int operation, int responseCode, Integer bytesLength) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(reqType, operation, responseCode, bytesLength);

            if (null != mStatusSendBeginListener) {
                mStatusSendBeginListener.onBeginSendStatus(bytesLength);
            }
        }
    };

    public QuickConfigPresenter(StatusSendBeginListener listener) {
        mStatusSendBeginListener = listener;
    }

    /**
     * Assigned in the constructor; mListener reads it only when a callback fires.
     */
    private StatusSendBeginListener mStatusSendBeginListener;

    public interface StatusSendBeginListener {
        void onBeginSendStatus(int bytesLength);
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Every argument is forwarded unchanged and in the same order. No loading state is kept here.
     */
    public void requestData(boolean isCustomSmartConfig,
                            boolean noRealThat,
                            String ssid,
                            String bssid,
                            int channel,
                            byte[] random,
                            byte[] publicKey,
                            byte[] vendorData,
                            int rssiThreshold) {
        VendorIEConfigDeviceTransaction.sendQuickConfigVendorData(isCustomSmartConfig,
                noRealThat,
                ssid,
                bssid,
                channel,
                random,
                publicKey,
                vendorData,
                rssiThreshold,
                mListener);
    }
}
