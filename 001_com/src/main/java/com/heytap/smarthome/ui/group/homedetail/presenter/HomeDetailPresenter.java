package com.heytap.smarthome.ui.group.homedetail.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.HomeDetailRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeDetailResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

/**
 * Loads a home's detail (name, place, network, members, devices) from /home/detail for the home detail,
 * member detail and all-members pages; 4080 (no network) shows the retry page, others the error page.
 */
public class HomeDetailPresenter {
    private static final String TAG = "HomeDetailPresenter";
    private LoadDataView<HomeDetailResponse> mDataView;
    private RequestHttpRx mRequest;
    private boolean mIsLoading;
    private boolean mIsDestroy;
    /** RequestHttpRx holds the callback weakly: the presenter keeps it. */
    private OnRequestResultMainDefaultCallback<HomeDetailResponse> mCallback;

    public void init(LoadDataView<HomeDetailResponse> dataView, LifecycleOwner lifecycleOwner) {
        mDataView = dataView;
        mRequest = new RequestHttpRx(lifecycleOwner);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        // This only silences later results; the request is not cancelled.
        mIsDestroy = true;
    }

    /** Loads the detail of request's home; showLoading: the loading page while it comes. */
    public void requestData(boolean showLoading, final HomeDetailRequest request) {
        // Dropped while a request is out, and before init.
        if (mIsLoading || mRequest == null) {
            return;
        }
        mIsLoading = true;
        if (showLoading && mDataView != null) {
            mDataView.showLoading();
        }
        mRequest.requestData(UrlToNetBeanHelper.Group.postNetBeanHomeDetail(request), mCallback = new OnRequestResultMainDefaultCallback<HomeDetailResponse>() {
            @Override
            protected void onMainError(FailedException exception) {
                mIsLoading = false;
                LogUtil.d(TAG, "home detail failed: " + exception);
                // After onDestroy results are dropped, but mIsLoading is still cleared first.
                if (mIsDestroy || mDataView == null) {
                    return;
                }
                // A null exception goes to the error page with a null message.
                if (exception != null && exception.getCode() == 4080) {
                    mDataView.showRetry(4080);
                } else {
                    mDataView.showError(exception == null ? null : exception.getMessage());
                }
                // Retry reloads the same home with the loading page shown.
                mDataView.setReQueryDataListener(() -> requestData(true, request));
            }

            @Override
            protected void onMainData(HomeDetailResponse response) {
                mIsLoading = false;
                if (mIsDestroy || mDataView == null) {
                    return;
                }
                mDataView.hideLoading();
                // A null response shows the no-data page instead of a render.
                if (response == null) {
                    mDataView.showNoData(null);
                } else {
                    mDataView.renderView(response);
                }
            }
        });
    }
}
