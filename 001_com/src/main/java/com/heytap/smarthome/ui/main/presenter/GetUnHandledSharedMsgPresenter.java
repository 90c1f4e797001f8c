/*
 * Loads the invitations the user has not yet handled. loadUnHandledMessages marks the presenter
 * busy, shows the loading state and starts the network request. The listener later hides the
 * loading state and either renders the response or shows a failure on the same view. setLoadView
 * must be called first, since loadView is used without a null check.
 */
package com.heytap.smarthome.ui.main.presenter;

import com.heytap.iot.smarthome.server.service.bo.InvitationUnHandledResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.domain.net.NetHelper;

public class GetUnHandledSharedMsgPresenter {
    protected BaseLoadDataView<InvitationUnHandledResponse> loadView;
    private boolean isLoading = false;
    /**
     * Once set by cancel it is never cleared, so every later callback of this instance is ignored,
     * including the reset of the loading flag.
     */
    private boolean canceled = false;

    public void cancel() {
        canceled = true;
    }

    public void loadUnHandledMessages() {
        setLoading(true);
        loadView.showLoading();
        NetHelper.getInstance().getUnHandledInvitations(transactionListener);
    }

    public void setLoadView(BaseLoadDataView<InvitationUnHandledResponse> loadView) {
        this.loadView = loadView;
    }

    public boolean isLoading() {
        return isLoading;
    }

    protected final void setLoading(final boolean loading) {
        isLoading = loading;
    }

    private TransactionUIListener<InvitationUnHandledResponse> transactionListener = new TransactionUIListener<InvitationUnHandledResponse>() {
        @Override
        protected void onTransactionSuccessUI(int type, int id, int code, InvitationUnHandledResponse response) {
            // Skipped after cancel, so the view is left in its loading state and isLoading stays
            // true.
            if (!canceled) {
                super.onTransactionSuccessUI(type, id, code, response);
                setLoading(false);
                loadView.hideLoading();
                loadView.renderView(response);
            }
        }

        @Override
        protected void onTransactionFailedUI(int i, int i1, int errorCode, Object errorContent) {
            if (!canceled) {
                super.onTransactionFailedUI(i, i1, errorCode, errorContent);
                setLoading(false);
                loadView.hideLoading();
                if (loadView instanceof BaseLoadDataView) {
                    loadView.showFailure(null, errorCode, errorContent);
                } else {
                    loadView.renderView(null);
                }
            }
        }
    };
}
