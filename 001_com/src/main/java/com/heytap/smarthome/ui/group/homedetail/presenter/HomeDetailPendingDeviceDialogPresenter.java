package com.heytap.smarthome.ui.group.homedetail.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.group.RemainListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

/**
 * Before a home is removed or left: asks the cloud for the home's devices still pending (/device/remainList),
 * under the loading dialog, so the page can unbind them first.
 */
public class HomeDetailPendingDeviceDialogPresenter {
    private static final String TAG = "HomeDetailPendingDeviceDialogPresenter";
    private static final String ICON_TYPE = "2";
    private static final String PAGE_SIZE = "100";

    public interface HomeDetailPendingDeviceListener {
        void onGetPendingDeviceSuccess(RemainListResponse response);

        void onGetPendingDeviceFail();
    }

    private final RequestHttpRx mRequest;
    /** RequestHttpRx holds the callback weakly: the presenter keeps it. */
    private OnRequestResultMainDefaultCallback<RemainListResponse> mCallback;
    private final NearRotatingSpinnerDialog mLoadingDialog;
    private HomeDetailPendingDeviceListener mListener;
    private boolean mIsLoading;

    public HomeDetailPendingDeviceDialogPresenter(LifecycleOwner owner, NearRotatingSpinnerDialog loadingDialog,
                                                  HomeDetailPendingDeviceListener listener) {
        mRequest = new RequestHttpRx(owner);
        mLoadingDialog = loadingDialog;
        mListener = listener;
    }

    public void requestData(String homeId) {
        // A second call while a request is out is dropped, not queued.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // The dialog is shown only if it is not already up.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // Always asks for the first page of up to 100 devices; this presenter does no paging.
        mRequest.requestData(UrlToNetBeanHelper.Group.getNetBeanDeviceRemainList("", ICON_TYPE, homeId, "1", PAGE_SIZE),
                mCallback = new OnRequestResultMainDefaultCallback<RemainListResponse>() {
                    @Override
                    protected void onMainError(FailedException exception) {
                        // Cleared on either result so that the next requestData runs.
                        mIsLoading = false;
                        LogUtil.d(TAG, "remain list failed: " + exception);
                        dismissLoading();
                        if (mListener != null) {
                            mListener.onGetPendingDeviceFail();
                        }
                    }

                    @Override
                    protected void onMainData(RemainListResponse response) {
                        mIsLoading = false;
                        // On success the loading dialog stays up for the listener to close; only
                        // with no listener is it closed here.
                        if (mListener != null) {
                            mListener.onGetPendingDeviceSuccess(response);
                        } else {
                            dismissLoading();
                        }
                    }
                });
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void onDestroy() {
        // After this the result reaches no one; the request itself is not cancelled here.
        mListener = null;
        dismissLoading();
    }
}
