/*
 * Runs a single check request for a given bid and hands the SensitiveResponse to a LoadDataView.
 * init must run first: it stores the context and view, builds the request client from the
 * lifecycle owner and creates the spinner that requestData shows. requestData ignores calls while
 * a request is pending. The callback clears that flag, hides the spinner and then either renders
 * the data or toasts the error, unless onDestroy has been called.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.sensitive.SensitiveResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class SensitiveCheckPresenter {

    private RequestHttpSingleInterface mRequestHttpSinglePresenter;
    private Context mContext;

    protected LoadDataView<SensitiveResponse> mDataView;
    private NearRotatingSpinnerDialog mRotatingDialog;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    /**
     * A raw-typed field holding a callback typed for SensitiveResponse. One instance serves every
     * request.
     */
    private OnRequestResultMainDefaultCallback mMainDefaultCallback = new OnRequestResultMainDefaultCallback<SensitiveResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            if(!mIsDestroy) {
                updateLoadingStatus(false);
                mRotatingDialog.dismiss();
                // The fallback text passed here is empty, so codes without a mapped message
                // produce no text of their own.
                String msg = HttpRequestUtil.getToastErrorFromResponseCode(e, "");
                ToastUtil.getInstance().showToast(msg);
            }
        }

        @Override
        protected void onMainData(SensitiveResponse data) {
            if(!mIsDestroy) {
                updateLoadingStatus(false);
                mRotatingDialog.dismiss();
                mDataView.renderView(data);
            }
        }
    };

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    /**
     * Assigns the field as well as returning it. The dialog cannot be cancelled, so the user
     * cannot close it while the request is pending; only the callback dismisses it.
     */
    private Dialog createSpinnerProgressDialog() {
        mRotatingDialog = new NearRotatingSpinnerDialog(mContext);
        mRotatingDialog.setMax(100);
        mRotatingDialog.setProgress(0);
        mRotatingDialog.setTitle(mContext.getResources().getString(R.string.page_view_loading));
        mRotatingDialog.setCancelable(false);
        return mRotatingDialog;
    }

    public void init(Context context, LifecycleOwner lifecycleOwner, LoadDataView<SensitiveResponse> view) {
        mContext = context;
        mDataView = view;
        mRequestHttpSinglePresenter = new RequestHttpRx(lifecycleOwner);
        createSpinnerProgressDialog();
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * A second call is dropped until the callback clears mIsLoading. After onDestroy the callback
     * no longer clears the flag, so any request still pending then blocks all later calls.
     */
    public void requestData(String bid) {
        if (isLoading()) {
            return;
        }
        updateLoadingStatus(true);
        // The dialog and request client are still null until init has run.
        mRotatingDialog.show();
        mRequestHttpSinglePresenter.requestData(UrlToNetBeanHelper.Main.getNetBeanSensitiveCheck(bid), mMainDefaultCallback);
    }
}
