/*
 * Sends a family-invitation request, shows a non-cancelable spinner dialog while it runs, and
 * reports the outcome. init must run first: it stores the context and view, builds the
 * RequestHttpRx from the lifecycle owner, and creates the dialog. requestData sets the loading
 * flag, shows the dialog and sends the request with the shared callback. The callback clears the
 * flag, dismisses the dialog, and then either renders the response or shows an error. After
 * onDestroy it does nothing.
 */
package com.heytap.smarthome.ui.group.familydetail.presenter;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class FamilyDetailInvitePresenter {
    private Context mContext;
    /**
     * Receives only successful responses, through renderView; errors are shown as a dialog or a
     * toast instead.
     */
    protected LoadDataView<EmptyResultResponse> mDataView;
    private RequestHttpSingleInterface mRequestHttpSinglePresenter;
    private NearRotatingSpinnerDialog mRotatingDialog;
    /**
     * True from requestData until either callback runs; requestData returns early while it is set,
     * so a repeated call during a pending request sends nothing.
     */
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mFamilyInviteMainDefaultCallback
            = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            if (!mIsDestroy) {
                updateLoadingStatus(false);
                // Error code 9000 gets a dialog built from the share_family_invite_repeated
                // strings with got_it as the button text; every other code falls through to a
                // toast.
                if (e.getCode() == 9000) {
                    DialogHelper.getNegativeDialog(mContext,
                            mContext.getString(R.string.share_family_invite_repeated),
                            mContext.getString(R.string.share_family_invite_repeated_indicator),
                            mContext.getString(R.string.got_it), true).show();
                } else {
                    // The share_family_invite_failed string is passed as the second argument when
                    // the toast text is derived from the exception.
                    String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(
                            e, AppUtil.getAppContext().getResources().getString(R.string.share_family_invite_failed));
                    ToastUtil.getInstance().showToast(errorMsg);
                }
                mRotatingDialog.dismiss();
            }
        }

        @Override
        protected void onMainData(EmptyResultResponse response) {
            if (!mIsDestroy) {
                updateLoadingStatus(false);
                mRotatingDialog.dismiss();

                mDataView.renderView(response);
            }
        }
    };

    private Dialog createSpinnerProgressDialog() {
        mRotatingDialog = new NearRotatingSpinnerDialog(mContext);
        mRotatingDialog.setMax(100);
        mRotatingDialog.setProgress(0);
        mRotatingDialog.setTitle(mContext.getResources().getString(R.string.page_view_loading));
        // The spinner cannot be cancelled by the user, so it stays until one of the callbacks
        // dismisses it.
        mRotatingDialog.setCancelable(false);
        return mRotatingDialog;
    }

    /**
     * Must run before requestData, because mRotatingDialog stays null until
     * createSpinnerProgressDialog assigns it here.
     */
    public void init(Context context, LifecycleOwner lifecycleOwner, LoadDataView<EmptyResultResponse> loadDataView) {
        this.mContext = context;
        this.mDataView = loadDataView;
        mRequestHttpSinglePresenter = new RequestHttpRx(lifecycleOwner);
        createSpinnerProgressDialog();
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public void onDestroy() {
        // Sets only a flag that the callbacks read. A request already in flight still completes,
        // but its result is ignored and the loading flag stays true.
        this.mIsDestroy = true;
    }

    public void requestData(InvitationRequest invitationRequest) {
        if (isLoading()) {
            return;
        }
        updateLoadingStatus(true);
        mRotatingDialog.show();
        mRequestHttpSinglePresenter.requestData(UrlToNetBeanHelper.Group.postNetBeanFamilyInvite(
                invitationRequest), mFamilyInviteMainDefaultCallback);
    }
}
