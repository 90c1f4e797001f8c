/*
 * Runs the location-statement check on an IO transaction and delivers the boolean result to a
 * LoadDataView on the UI thread. requestLocation sets mIsLoading so calls overlapping a running
 * check are dropped. After onDestroy, new requests are refused and late results are discarded.
 */
package com.heytap.smarthome.scene.condition;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.opensdk.schedule.TransactionHelper;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneUtil;

public class RequestLocationPresenter {

    private LoadDataView<Boolean> mLoadDataView;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    private final BaseTransaction<Boolean> mTransaction = new BaseTransaction<Boolean>(){

        @Override
        protected Boolean onTask() {
            // The result goes out through notifySuccess; the task's return value is not used.
            final boolean isAgreeError = LocationSceneUtil.Companion.isAgreeBreenoLocationSceneStatementState();
            notifySuccess(isAgreeError, 0);
            return null;
        }
    };

    private final TransactionUIListener<Boolean> mTransactionListener = new TransactionUIListener<Boolean>(){

        @Override
        protected void onTransactionSuccessUI(int taskId, int completion, int count, Boolean o) {
            // The destroyed check returns before mIsLoading is cleared, so a destroyed presenter
            // stays marked as loading.
            if (mIsDestroy) {
                return;
            }
            if (mLoadDataView != null) {
                mLoadDataView.renderView(o);
            }
            mIsLoading = false;
        }
    };

    public RequestLocationPresenter(LoadDataView<Boolean> dataView) {
        this.mLoadDataView = dataView;
    }

    public void onDestroy() {
        mLoadDataView = null;
        mIsDestroy = true;
    }
    public void requestLocation() {
        // Ignores calls while a check is running or after destruction.
        if (mIsLoading || mIsDestroy) {
            return;
        }

        mIsLoading = true;
        mTransaction.setListener(mTransactionListener);
        TransactionHelper.getInstance().startIOTransaction(mTransaction);
    }
}
