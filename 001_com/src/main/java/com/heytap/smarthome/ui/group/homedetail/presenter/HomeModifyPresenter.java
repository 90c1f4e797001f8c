package com.heytap.smarthome.ui.group.homedetail.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

/**
 * Renames a home or changes its place or network (/home/modify). On failure the page is given back what
 * was shown before (the recover request) and, for a cloud error (4010 name taken, 4016 ...), its code.
 */
public class HomeModifyPresenter {
    private static final String TAG = "HomeModifyPresenter";

    public interface HomeModifyListener {
        void onHomeModifySuccess();

        void onHomeModifyFail(HomeModifyRequest recoverRequest);

        void onHomeErrorCode(int errorCode);
    }

    private final RequestHttpRx mRequest;
    private HomeModifyListener mListener;
    private HomeModifyRequest mModifyRequest;
    private boolean mIsLoading;
    /** RequestHttpRx holds the callback weakly: the presenter keeps it. */
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mCallback;

    public HomeModifyPresenter(LifecycleOwner owner, HomeModifyListener listener) {
        mRequest = new RequestHttpRx(owner);
        mListener = listener;
    }

    /** The change asked last. */
    public HomeModifyRequest getModifyRequest() {
        return mModifyRequest;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void requestData(final HomeModifyRequest request, final HomeModifyRequest recoverRequest) {
        // A change asked for while another is out is dropped; the caller gets no callback for it.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // Kept even if the request fails, so getModifyRequest returns the last attempt, not the
        // last success.
        mModifyRequest = request;
        mRequest.requestData(UrlToNetBeanHelper.Group.postNetBeanHomeModify(request), mCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
            @Override
            protected void onMainError(FailedException exception) {
                mIsLoading = false;
                LogUtil.d(TAG, "home modify failed: " + exception);
                if (mListener == null) {
                    return;
                }
                // The error code goes first, then the recovery; a null exception gets only the
                // recovery.
                if (exception != null) {
                    mListener.onHomeErrorCode(exception.getCode());
                }
                mListener.onHomeModifyFail(recoverRequest);
            }

            @Override
            protected void onMainData(EmptyResultResponse response) {
                mIsLoading = false;
                if (mListener != null) {
                    mListener.onHomeModifySuccess();
                }
            }
        });
    }

    public void onDestroy() {
        // Results after this are dropped; mIsLoading is still cleared.
        mListener = null;
    }
}
