/*
 * Posts an account-relation request for an external caller over HTTP and turns the reply into a
 * JSON string for the IPC callback. init must run first because it creates the RequestHttpRx that
 * requestData and onDestroy use. requestData stores the context, package and action, then sends
 * the request built by UrlToNetBeanHelper. The thread callback answers the caller with what 0 and
 * code 0 on success, or what 200 and the server code on error. In both cases it then tells the
 * ActionCompleteListener that the action finished. onDestroy disposes the request and marks the
 * presenter so late results are ignored.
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
import com.heytap.smarthome.network.application.bo.request.adddevice.RelateAccountExternalRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import org.json.JSONObject;

/**
 * Describe: 外部ipc关联账号
 */
public class RelateAccountExternalPresenter implements IpcPresenterLisener {
    private Context mContext;
    private IQuickAppCallback mCallback;
    private ActionCompleteListener mActionListener;
    private RequestHttpSingleInterface mRequestPresenter;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private String mPkgName;
    private String mAction;

    @Override
    public void init(ActionCompleteListener actionListener, IQuickAppCallback iQuickAppCallback) {
        this.mActionListener = actionListener;
        this.mCallback = iQuickAppCallback;
        mRequestPresenter = new RequestHttpRx(null);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void onDestroy() {
        mIsDestroy = true;
        mRequestPresenter.dispose();
    }

    public void requestData(Context context, String pkgName, String action, RelateAccountExternalRequest requestBo) {
        updateLoadingStatus(true);
        this.mContext = context;
        this.mPkgName = pkgName;
        this.mAction = action;
        mRequestPresenter.requestData(UrlToNetBeanHelper.AddDevice.postPrivacyExternalRelateAccount(requestBo), null, mRelateAccountThreadCallback);
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    private OnRequestResultThreadDefaultCallback<EmptyResultResponse, EmptyResultResponse> mRelateAccountThreadCallback
            = new OnRequestResultThreadDefaultCallback<EmptyResultResponse, EmptyResultResponse>() {

        @Override
        protected EmptyResultResponse onThreadData(EmptyResultResponse result) {
            // Once destroyed, the result is returned unchanged and neither listener is called, and
            // the loading flag stays set.
            if (mIsDestroy) {
                return result;
            }
            updateLoadingStatus(false);
            if (mCallback != null) {
                try {
                    JSONObject resultJsonObject = new JSONObject();
                    JSONObject messageJsonObject = new JSONObject();
                    // The success reply has P_CODE 0 and an empty JSON object as P_MESSAGE, and it
                    // is delivered with what 0.
                    resultJsonObject.put(QuickConst.P_CODE,0);
                    resultJsonObject.put(QuickConst.P_MESSAGE,messageJsonObject);
                    mCallback.getIotIpcResult(0,mAction,resultJsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If building or delivering the JSON throws, the caller gets error 202 from
                    // IotIpcService with the exception's message instead.
                    IotIpcService.callBackError(202,mAction,e.getMessage(),mCallback);
                }
            }
            // Completion is reported whether or not a callback was set and whether or not the
            // reply could be delivered.
            if (mActionListener != null){
                mActionListener.onActionComplete(mPkgName,mAction);
            }
            return result;
        }

        @Override
        protected void onThreadError(final FailedException exception) {
            if (mIsDestroy) {
                return;
            }
            updateLoadingStatus(false);
            try {
                JSONObject resultJsonObject = new JSONObject();
                // A zero error code is replaced by -1 so that an error never carries the success
                // code 0. For example, code 0 becomes -1, while code 500 stays 500 and the message
                // reads fail-code=500,message=… with the exception text.
                if (exception.getCode() == 0){
                    resultJsonObject.put(QuickConst.P_CODE,-1);
                }else {
                    resultJsonObject.put(QuickConst.P_CODE,exception.getCode());
                }
                resultJsonObject.put(QuickConst.P_MESSAGE,"fail-code="+exception.getCode()+",message="+exception.getMessage());
                // Errors go out with what 200, unlike the success path, which uses what 0.
                mCallback.getIotIpcResult(200,mAction,resultJsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mActionListener != null){
                mActionListener.onActionComplete(mPkgName,mAction);
            }
        }

    };
}
