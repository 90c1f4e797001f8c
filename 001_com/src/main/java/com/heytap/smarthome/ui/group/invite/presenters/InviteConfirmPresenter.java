/*
 * Runs one invitation-check request and passes its outcome to a LoadDataView. init must be called
 * first: it binds the view and creates a RequestHttpRx tied to the given lifecycle owner.
 * requestData marks loading and shows the spinner. The shared callback then clears loading, hides
 * the spinner and renders either the response or the error. After onDestroy, results are ignored,
 * leaving the view untouched and mIsLoading unchanged.
 */
package com.heytap.smarthome.ui.group.invite.presenters;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.InvitationCheckRequest;
import com.heytap.smarthome.network.application.bo.response.group.InvitationCheckResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class InviteConfirmPresenter {
    protected LoadDataView<InvitationCheckResponse> mDataView;
    /**
     * Set once by onDestroy and never cleared; both callback paths check it before touching the
     * view.
     */
    private boolean mIsDestroy = false;
    private boolean mIsLoading = false;
    private OnRequestResultMainDefaultCallback mInvitationCheckMainDefaultCallback = new OnRequestResultMainDefaultCallback<InvitationCheckResponse>() {

        @Override
        protected void onMainError(FailedException ex) {
            if (!InviteConfirmPresenter.this.mIsDestroy) {
                InviteConfirmPresenter.this.updateLoadingStatus(false);
                InviteConfirmPresenter.this.mDataView.hideLoading();
                LoadDataView<InvitationCheckResponse> loadDataView = InviteConfirmPresenter.this.mDataView;
                // A view extending BaseLoadDataView gets the raw code and message to render
                // itself. Any other view only gets a toast whose text is derived from the
                // failure's response code, with the generic invite-failed string as fallback.
                if (loadDataView instanceof BaseLoadDataView) {
                    ((BaseLoadDataView) loadDataView).renderView(null, ex.getCode(), ex.getMsg());
                } else {
                    ToastUtil.getInstance().showToast(HttpRequestUtil.getToastErrorFromResponseCode(ex, AppUtil.getAppContext().getString(R.string.share_family_invite_failed)));
                }
            }
        }

        @Override
        protected void onMainData(InvitationCheckResponse result) {
            if (!InviteConfirmPresenter.this.mIsDestroy) {
                InviteConfirmPresenter.this.updateLoadingStatus(false);
                InviteConfirmPresenter.this.mDataView.hideLoading();
                InviteConfirmPresenter.this.mDataView.renderView(result);
            }
        }
    };
    private RequestHttpSingleInterface mRequestHttpSingle;

    public void init(LoadDataView<InvitationCheckResponse> dataView, LifecycleOwner lifecycleOwner) {
        this.mDataView = dataView;
        this.mRequestHttpSingle = new RequestHttpRx(lifecycleOwner);
    }

    /**
     * True from requestData until a callback runs on a presenter that is not destroyed.
     */
    public boolean isLoading() {
        return this.mIsLoading;
    }

    public void onDestroy() {
        this.mIsDestroy = true;
    }

    /**
     * Needs init first, since it uses both mDataView and mRequestHttpSingle. The response returns
     * through mInvitationCheckMainDefaultCallback.
     */
    public void requestData(InvitationCheckRequest invitationCheckRequest) {
        updateLoadingStatus(true);
        this.mDataView.showLoading();
        this.mRequestHttpSingle.requestData(UrlToNetBeanHelper.Group.postNetBeanFamilyInviteCheckInvite(invitationCheckRequest), this.mInvitationCheckMainDefaultCallback);
    }

    protected final void updateLoadingStatus(boolean enable) {
        this.mIsLoading = enable;
    }
}
