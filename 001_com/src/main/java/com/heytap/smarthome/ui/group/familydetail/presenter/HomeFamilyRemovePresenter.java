/*
 * Removes a member from a family and notifies a HomeFamilyRemoveListener, keeping a non-cancelable
 * spinner visible until the server answers. Construction wires up the RequestHttpRx with the
 * lifecycle owner and creates the spinner, so requestData works immediately after. requestData
 * saves the request, gives up with a no-network toast when offline, and otherwise marks loading,
 * shows the spinner and sends the request with the shared callback. That callback resets the flag,
 * hides the spinner and calls the listener's success or fail method, but does nothing once
 * onDestroy has been called.
 */
package com.heytap.smarthome.ui.group.familydetail.presenter;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.HomeFamilyRemoveRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class HomeFamilyRemovePresenter {
    private Context mContext;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    /**
     * Set at the start of every requestData, even one that stops for lack of network, and read
     * back through getModifyRequest.
     */
    private HomeFamilyRemoveRequest mRequest;
    private RequestHttpSingleInterface mRequestHttpSinglePresenter;
    private NearRotatingSpinnerDialog mRotatingDialog;
    private HomeFamilyRemoveListener mResultListener;

    /**
     * The listener is optional; each callback checks it for null before calling.
     */
    public interface HomeFamilyRemoveListener extends OnHomeErrorListener {

        void onHomeFamilyRemoveFail();
        void onHomeFamilyRemoveSuccess();
    }

    /**
     * One callback instance is reused by every call to requestData. Each failure toasts the text
     * derived from the exception, whatever its code, before telling the listener.
     */
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mHomeFamilyRenameMainDefaultCallback
        = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            if (!mIsDestroy) {
                updateLoadingStatus(false);
                if (mRotatingDialog != null) {
                    mRotatingDialog.dismiss();
                }

                String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(e, null);
                ToastUtil.getInstance().showToast(errorMsg);
                if (null != mResultListener) {
                    mResultListener.onHomeFamilyRemoveFail();
                }
            }
        }

        @Override
        protected void onMainData(EmptyResultResponse response) {
            if (!mIsDestroy) {
                updateLoadingStatus(false);
                if (mRotatingDialog != null) {
                    mRotatingDialog.dismiss();
                }
                if (null != mResultListener) {
                    mResultListener.onHomeFamilyRemoveSuccess();
                }
            }
        }
    };

    private Dialog createSpinnerProgressDialog() {
        mRotatingDialog = new NearRotatingSpinnerDialog(mContext);
        mRotatingDialog.setMax(100);
        mRotatingDialog.setProgress(0);
        mRotatingDialog.setTitle(mContext.getResources().getString(R.string.page_view_loading));
        // Without this the user could close the spinner while the request is still pending; here
        // only the callbacks hide it.
        mRotatingDialog.setCancelable(false);
        return mRotatingDialog;
    }

    /**
     * The dialog is created here with the given context, so that context must be able to show a
     * dialog when requestData later runs.
     */
    public HomeFamilyRemovePresenter(Context context, LifecycleOwner lifecycleOwner, HomeFamilyRemoveListener resultListener) {
        this.mContext = context;
        this.mResultListener = resultListener;
        mRequestHttpSinglePresenter = new RequestHttpRx(lifecycleOwner);
        createSpinnerProgressDialog();
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public HomeFamilyRemoveRequest getModifyRequest() {
        return mRequest;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * After this, results still arrive but are dropped, so neither the listener nor the dialog is
     * touched.
     */
    public void onDestroy() {
        this.mIsDestroy = true;
    }

    public void requestData(HomeFamilyRemoveRequest removeRequest) {
        this.mRequest = removeRequest;
        // Checked before anything visible changes, so an offline call leaves isLoading false and
        // no spinner shown.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        // Nothing here checks isLoading first, so a repeated call sends another request.
        updateLoadingStatus(true);
        mRotatingDialog.show();
        mRequestHttpSinglePresenter.requestData(UrlToNetBeanHelper.Group.postNetBeanFamilyRemove(
                removeRequest), mHomeFamilyRenameMainDefaultCallback);
    }
}
