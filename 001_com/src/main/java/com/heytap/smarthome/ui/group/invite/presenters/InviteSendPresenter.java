/*
 * Sends a family invitation and reports the result to a LoadDataView. init binds the view and a
 * RequestHttpRx tied to the lifecycle owner. requestData marks loading and shows the spinner, and
 * the callback undoes both before rendering. Results that arrive after onDestroy are dropped
 * without touching the view.
 */
package com.heytap.smarthome.ui.group.invite.presenters;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class InviteSendPresenter {
    protected LoadDataView<EmptyResultResponse> mDataView;
    private OnRequestResultMainDefaultCallback mInviteSendMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {

        @Override
        protected void onMainError(FailedException ex) {
            if (!InviteSendPresenter.this.mIsDestroy) {
                InviteSendPresenter.this.updateLoadingStatus(false);
                InviteSendPresenter.this.mDataView.hideLoading();
                // Only two failure codes reach the view's three-argument renderView, and only when
                // the view extends BaseLoadDataView. Codes 9000 and 4016 each render with
                // ex.getMessage() and return. Any other code, for example 500, or any plain
                // LoadDataView, falls through to showError.
                if (InviteSendPresenter.this.mDataView instanceof BaseLoadDataView) {
                    if (9000 != ex.getCode()) {
                        if (4016 == ex.getCode()) {
                            ((BaseLoadDataView) InviteSendPresenter.this.mDataView).renderView(null, ex.getCode(), ex.getMessage());
                            return;
                        }
                    } else {
                        ((BaseLoadDataView) InviteSendPresenter.this.mDataView).renderView(null, ex.getCode(), ex.getMessage());
                        return;
                    }
                }
                // The error text is derived from the failure's response code, with the generic
                // invite-failed string as fallback.
                InviteSendPresenter.this.mDataView.showError(HttpRequestUtil.getToastErrorFromResponseCode(ex, AppUtil.getAppContext().getString(R.string.share_family_invite_failed)));
            }
        }

        @Override
        protected void onMainData(EmptyResultResponse result) {
            if (!InviteSendPresenter.this.mIsDestroy) {
                InviteSendPresenter.this.updateLoadingStatus(false);
                InviteSendPresenter.this.mDataView.hideLoading();
                // A successful response is passed on as is, so the view decides what a null body
                // means.
                InviteSendPresenter.this.mDataView.renderView(result);
            }
        }
    };
    private boolean mIsDestroy = false;
    private boolean mIsLoading = false;
    private RequestHttpSingleInterface mRequestHttpSinglePresenter;

    public void init(LoadDataView<EmptyResultResponse> dataView, LifecycleOwner lifecycleOwner) {
        this.mDataView = dataView;
        this.mRequestHttpSinglePresenter = new RequestHttpRx(lifecycleOwner);
    }

    /**
     * Stays true after onDestroy if a request was in flight, because the callbacks skip their
     * reset once destroyed.
     */
    public boolean isLoading() {
        return this.mIsLoading;
    }

    public void onDestroy() {
        this.mIsDestroy = true;
    }

    /**
     * Needs init first, since it uses mDataView and mRequestHttpSinglePresenter.
     */
    public void requestData(InvitationRequest request) {
        updateLoadingStatus(true);
        this.mDataView.showLoading();
        this.mRequestHttpSinglePresenter.requestData(UrlToNetBeanHelper.Group.postNetBeanFamilyInvite(request), this.mInviteSendMainDefaultCallback);
    }

    protected final void updateLoadingStatus(boolean enable) {
        this.mIsLoading = enable;
    }
}
