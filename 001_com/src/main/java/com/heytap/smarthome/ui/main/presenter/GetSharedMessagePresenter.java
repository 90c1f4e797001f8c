/*
 * Loads shared-device messages through NetHelper and drives a BaseLoadDataView through loading,
 * result and failure. setView must be called before loadSharedMessage, which uses view at once.
 * The callbacks then clear the loading flag and render the response, or on failure render null
 * with the agreement code and payload. After cancel, both callbacks do nothing.
 */
package com.heytap.smarthome.ui.main.presenter;

import com.heytap.iot.smarthome.server.service.bo.share.SharedMessageResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.domain.net.NetHelper;

public class GetSharedMessagePresenter {
    protected BaseLoadDataView<SharedMessageResponse> view;
    /**
     * True from loadSharedMessage until a callback that arrives before cancel; a callback that
     * comes after cancel leaves it true.
     */
    private boolean loading = false;
    private boolean cancelled = false;
    private TransactionUIListener<SharedMessageResponse> transactionListener = new TransactionUIListener<SharedMessageResponse>() {
        @Override
        protected void onTransactionSuccessUI(int error, int tag, int agreement, SharedMessageResponse object) {
            if (!cancelled) {
                super.onTransactionSuccessUI(error, tag, agreement, object);
                setLoading(false);
                // Only the success path calls hideLoading; the failure path goes straight to
                // renderView.
                view.hideLoading();
                view.renderView(object);
            }
        }

        @Override
        protected void onTransactionFailedUI(int error, int tag, int agreement, Object object) {
            if (!cancelled) {
                super.onTransactionFailedUI(error, tag, agreement, object);
                setLoading(false);
                if (view instanceof BaseLoadDataView) {
                    view.renderView(null, agreement, object);
                } else {
                    view.renderView(null);
                }
            }
        }
    };

    public GetSharedMessagePresenter() {
    }

    /**
     * cancel data request
     */
    public void cancel() {
        // Only results are dropped; the request already sent still runs.
        cancelled = true;
    }

    /**
     * get shared device message
     */
    public void loadSharedMessage() {
        setLoading(true);
        view.showLoading();
        NetHelper.getInstance().requestSharedMessage(transactionListener);
    }

    public void setView(BaseLoadDataView<SharedMessageResponse> view) {
        this.view = view;
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
