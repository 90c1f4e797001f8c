/*
 * Requests an access token for a calling package with one network call and returns it to the
 * caller as JSON. requestData records the package and action, marks the presenter as loading and
 * posts the request. mGetTokenThreadCallback then clears the loading flag and sends either the
 * token with its effectiveAt value or a mapped failure code to IQuickAppCallback, then notifies
 * ActionCompleteListener. init must run before requestData, and once onDestroy has run the
 * callback returns without reporting.
 */
package com.heytap.smarthome.ipc.presenter;

import android.content.Context;

import com.heytap.smarthome.ipc.IotIpcService;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetTokenExternalRequest;
import com.heytap.smarthome.network.application.bo.response.addDevice.GetTokenExternalResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import org.json.JSONObject;

public class GetTokenExternalPresenter implements IpcPresenterLisener {

    private Context mContext;
    private IQuickAppCallback mCallback;
    private ActionCompleteListener mActionListener;

    /**
     * Set by requestData and cleared by either callback branch; requestData itself never reads it,
     * so calls are not deduplicated.
     */
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    public boolean isLoading() {
        return mIsLoading;
    }

    protected final void updateLoadingStatus(boolean status){
        mIsLoading = status;
    }


    private RequestHttpSingleInterface mRequestPresenter;
    private String mPkgName;
    private String mAction;


    @Override
    public void init(ActionCompleteListener listener, IQuickAppCallback callback) {
        mActionListener = listener;
        mCallback = callback;
        mRequestPresenter = new RequestHttpRx(null);
    }


    @Override
    public void onDestroy() {
        // The flag is set before dispose so that a callback that still arrives returns early.
        this.mIsDestroy = true;
        if (mRequestPresenter != null) {
            mRequestPresenter.dispose();
        }
    }

    public void requestData(Context context, final String pkgName, final String action, GetTokenExternalRequest getTokenRequest) {
        updateLoadingStatus(true);
        mContext = context;
        this.mPkgName = pkgName;
        this.mAction = action;

        // Each call points mGetTokenThreadCallback at the latest pkgName and action, since those
        // fields are overwritten.
        mRequestPresenter.requestData(UrlToNetBeanHelper.AddDevice.postPrivacyExternalGetToken(getTokenRequest), null, mGetTokenThreadCallback);
    }

    private OnRequestResultThreadDefaultCallback mGetTokenThreadCallback = new OnRequestResultThreadDefaultCallback<GetTokenExternalResponse, GetTokenExternalResponse>() {
        @Override
        protected void onThreadError(FailedException e) {
            // After destroy the loading flag stays set and no completion notice is sent.
            if (mIsDestroy) {
                return;
            }
            updateLoadingStatus(false);
            try {

                JSONObject dataJsonObject = new JSONObject();
                // A failure code of 0 becomes -1 so the caller never sees the success code; e.g.
                // code 500 gives P_CODE 500 with message "fail-code=500,message=…".
                if (e.getCode() == 0) {
                    dataJsonObject.put(QuickConst.P_CODE, -1);
                } else {
                    dataJsonObject.put(QuickConst.P_CODE, e.getCode());
                }

                dataJsonObject.put(QuickConst.P_MESSAGE, "fail-code=" + e.getCode() + ",message=" + e.getMessage());
                mCallback.getIotIpcResult(200, mAction, dataJsonObject.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
        }

        @Override
        protected GetTokenExternalResponse onThreadData(GetTokenExternalResponse data) {
            if (mIsDestroy) {
                // The data is returned unchanged so the request pipeline still gets its value even
                // when nothing is reported.
                return data;
            }
            updateLoadingStatus(false);

            if (mCallback != null) {
                try {

                    JSONObject dataJson = new JSONObject();
                    JSONObject dataJsonObject = new JSONObject();
                    // A null data field throws here and is reported through callBackError with
                    // code 202.
                    dataJsonObject.put("accessToken", data.getData().getAccessToken());
                    dataJsonObject.put("effectiveAt", data.getData().getEffectiveAt());
                    dataJson.put(QuickConst.P_CODE, 0);
                    dataJson.put(QuickConst.P_MESSAGE, dataJsonObject);
                    mCallback.getIotIpcResult(0, mAction, dataJson.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    IotIpcService.callBackError(202,mAction, e.getMessage(), mCallback);
                }
            }

            // Runs after success, after a failure, or when mCallback is null.
            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
            return data;
        }
    };
}
