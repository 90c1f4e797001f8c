package com.heytap.smarthome.ui.wifi.presenter;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.net.local.WifiListTransaction;
import com.heytap.smarthome.ipc.entity.WifiList;

/**
 * The phone's Wi-Fi networks for device setup (WifiListFragment): scans, then lists them with the saved
 * passwords first; 5 GHz networks only where the product supports them.
 */
public class WifiListPresenter {

    private LoadDataView<WifiList> mDataView;
    private LoadAndEmptyView.ReQueryDataListener mReQueryListener;
    private boolean mSupport5G;
    private boolean mIsLoading;
    private boolean mIsDestroy;
    private boolean mIsPaused;

    private final TransactionUIListener<WifiList> mListener = new TransactionUIListener<WifiList>() {
        @Override
        protected void onTransactionSuccessUI(int type, int id, int code, WifiList result) {
            // This is cleared before the destroy check, so the loading flag always ends with the
            // transaction.
            mIsLoading = false;
            if (mIsDestroy || mDataView == null) {
                return;
            }
            mDataView.hideLoading();
            if (result == null) {
                // A null list shows the empty state, not the retry view.
                mDataView.showNoData(null);
            } else {
                mDataView.renderView(result);
            }
        }

        @Override
        protected void onTransactionFailedUI(int type, int id, int code, Object failedReason) {
            mIsLoading = false;
            if (mIsDestroy || mDataView == null) {
                return;
            }
            // The failure reason is used when it is an Integer; otherwise the transaction's code
            // is passed.
            mDataView.showRetry(failedReason instanceof Integer ? (Integer) failedReason : code);
            // The retry listener is re-set on every failure, so the retry view can request again.
            mDataView.setReQueryDataListener(mReQueryListener);
        }
    };

    public void attach(LoadDataView<WifiList> dataView, boolean support5G) {
        mDataView = dataView;
        mSupport5G = support5G;
    }

    public void setReQueryListener(LoadAndEmptyView.ReQueryDataListener listener) {
        mReQueryListener = listener;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void requestData() {
        // Only one scan runs at a time, and calls made while loading are dropped.
        if (mIsDestroy || mIsLoading) {
            return;
        }
        mIsLoading = true;
        if (mDataView != null) {
            mDataView.showLoading();
        }
        // mSupport5G comes from attach, so attach must come before the first request.
        WifiListTransaction.start(AppUtil.getAppContext(), true, true, mSupport5G, mListener);
    }

    /** A pull to refresh: scan again without the loading page. */
    public void refresh() {
        if (mIsDestroy || mIsLoading) {
            return;
        }
        mIsLoading = true;
        // The same scan as requestData, without showLoading.
        WifiListTransaction.start(AppUtil.getAppContext(), true, true, mSupport5G, mListener);
    }

    /**
     * This only records the state. Requests and results are not held back by it.
     */
    public void pause() {
        mIsPaused = true;
    }

    public void resume() {
        mIsPaused = false;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Nothing here cancels a running transaction. Its result is dropped because of mIsDestroy.
     */
    public void destroy() {
        mIsDestroy = true;
        mDataView = null;
    }
}
