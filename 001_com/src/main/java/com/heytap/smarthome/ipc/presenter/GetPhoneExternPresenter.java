/*
 * Fetches a user's phone number for a calling package in two chained network steps and reports it
 * to the caller as JSON. requestData queues two linked tasks on one RequestHttpRx and starts them.
 * The first task asks for a token by openId, and its thread callback writes that token, a new
 * ECIES public key and an HMAC signature into the shared phone request before calling onNext. The
 * second task posts that request, and its callback decrypts the returned mobile with the kept
 * private key. Results and failures go to IQuickAppCallback, and each handler then notifies
 * ActionCompleteListener unless onDestroy has already set the destroy flag.
 */
package com.heytap.smarthome.ipc.presenter;

import android.util.Log;

import com.heytap.smarthome.basic.util.ECIESManager;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.ipc.IotIpcService;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.ipc.util.SignatureIot;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback;
import com.heytap.smarthome.net.basic.abstraction.combo.linked.RequestLinkedTask;
import com.heytap.smarthome.net.basic.util.LooperUtil;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetOppoTokenExternalRequest;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetPhoneExternalRequest;
import com.heytap.smarthome.network.application.bo.response.addDevice.GetOppoTokenExternalResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.GetPhoneExternalResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.oppo.crypto.MACAlgorithm;

import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPhoneExternPresenter implements IpcPresenterLisener {

    private static final String TAG = "GetPhoneExternPresenter";
    private IQuickAppCallback mCallback;
    private ActionCompleteListener mActionListener;

    /**
     * Set to true by requestData and cleared only in mLinkedMainCallback; while it is true,
     * requestData ignores new calls.
     */
    private boolean mIsLoading = false;
    /**
     * Set by onDestroy; each handle method checks it first and returns without reporting anything.
     */
    private boolean mIsDestroy = false;


    public boolean isLoading() {
        return mIsLoading;
    }


    protected final void updateLoadingStatus(boolean status){
        mIsLoading = status;
    }


    /**
     * Shared by both linked tasks and created in init, so init must run before requestData.
     */
    private RequestHttpRx mRequestPhonePresenter;
    private String mPkgName;
    private String mAction;
    private String mAppSecret;
    /**
     * Filled in by handleGetOppoTokenData with the token, public key and signature before the
     * second linked task posts it.
     */
    private GetPhoneExternalRequest mGetPhoneRequest;
    /**
     * Private half of the key pair made in handleGetOppoTokenData; handleGetPhoneData decrypts the
     * mobile with it, so one pair serves one request chain.
     */
    private String mPrivateKey;
    private GetOppoTokenThreadCallback mGetOppoTokenThreadCallback;
    private GetPhoneThreadCallback mGetPhoneThreadCallback;

    @Override
    public void init(ActionCompleteListener listener, IQuickAppCallback callback) {
        mActionListener = listener;
        mCallback = callback;
        mRequestPhonePresenter = new RequestHttpRx(null);
    }


    @Override
    public void onDestroy() {
        // The flag is set before dispose so that any callback still arriving returns early instead
        // of reporting.
        this.mIsDestroy = true;
        if (mRequestPhonePresenter != null) {
            mRequestPhonePresenter.dispose();
        }
    }

    public void requestData(final String pkgName, final String action, final String appSecret,final String openId, GetPhoneExternalRequest getPhoneRequest) {
        // A second call made while a chain is running is dropped, with no callback and no
        // completion notice.
        if (isLoading()) {
            return;
        }
        updateLoadingStatus(true);
        this.mPkgName = pkgName;
        this.mAction = action;
        this.mAppSecret = appSecret;

        this.mGetPhoneRequest = getPhoneRequest;

        // First step: param is only logged; the token request carries just the openId passed to
        // requestData.
        mRequestPhonePresenter.addLinkedTask(new RequestLinkedTask<String>() {
            @Override
            public void onLinked(String param, OnTaskCallback onTaskCallback) {
                LogUtil.d(TAG, "onLinked 1 :" + param);
                GetOppoTokenExternalRequest getOppoTokenRequest = new GetOppoTokenExternalRequest();
                getOppoTokenRequest.setOpenId(openId);
                // The callback keeps onTaskCallback, so the chain moves to the second task only
                // when handleGetOppoTokenData calls onNext.
                mGetOppoTokenThreadCallback = new GetOppoTokenThreadCallback(onTaskCallback);
                mRequestPhonePresenter.requestData(UrlToNetBeanHelper.AddDevice.postPrivacyExternalGetOppoToken(getOppoTokenRequest), null, mGetOppoTokenThreadCallback);
            }
        });

        // Second step: the token response is only logged here; the token itself is read from
        // mGetPhoneRequest, which the first step's handler already updated.
        mRequestPhonePresenter.addLinkedTask(new RequestLinkedTask<GetOppoTokenExternalResponse>() {
            @Override
            public void onLinked(GetOppoTokenExternalResponse response, OnTaskCallback onTaskCallback) {
                LogUtil.d(TAG, "onLinked 2 :" + response);
                mGetPhoneThreadCallback = new GetPhoneThreadCallback(onTaskCallback);
                mRequestPhonePresenter.requestData(UrlToNetBeanHelper.AddDevice.postPrivacyUserMobile(mGetPhoneRequest), null, mGetPhoneThreadCallback);
            }
        });

        // Runs the queued tasks in order; the final result or error of the chain reaches
        // mLinkedMainCallback, which clears the loading flag.
        mRequestPhonePresenter.startComboRequestData(mLinkedMainCallback);
    }


    /**
     * Signs the five request fields with HMAC-SHA-256 keyed by the appSecret bytes and returns the
     * Base64 result, or an empty string if called on the main looper or if signing throws
     * SignatureException.
     */
    public static String getPhoneSignature(String secretId, String timestamp, String nonce,String clietnId,String token,String appSecret){
        // handleGetOppoTokenData calls this from onThreadData, so a signature is produced only if
        // that callback runs off the main looper.
        if(LooperUtil.isMainLooper()) {
            LogUtil.e("getPhoneSignature","there can not in main looper!!!");
            return "";
        }
        String signature = "";
        try {
            Map<String,String> signatureParam = new HashMap<String,String>();
            signatureParam.put("secret_id",secretId);
            signatureParam.put("timestamp",timestamp);
            signatureParam.put("nonce",nonce);
            signatureParam.put("client_id",clietnId);
            signatureParam.put("token", token);
            SignatureIot signer = SignatureIot.getInstance(MACAlgorithm.HMAC_SHA_256);
            // A null appSecret throws NullPointerException here, which the catch below does not
            // handle.
            signer.init(appSecret.getBytes());
            signer.update(signatureParam);
            signature = signer.signBase64();
        } catch (SignatureException e) {
            LogUtil.e("getPhoneSignature", "SignatureException:" + e.getMessage());
        }

        return signature;
    }



    /**
     * Both branches only log and reset the loading flag; the caller's result is sent earlier by
     * the thread callbacks.
     */
    private OnRequestResultMainDefaultCallback mLinkedMainCallback = new OnRequestResultMainDefaultCallback<GetPhoneExternalResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            LogUtil.d(TAG, "onMainError:" + e);
            updateLoadingStatus(false);
        }

        @Override
        protected void onMainData(GetPhoneExternalResponse data) {
            LogUtil.d(TAG, "onMainData:" + data);
            updateLoadingStatus(false);
        }
    };

    /**
     * Holds the first task's OnTaskCallback so that a successful token response can advance the
     * chain.
     */
    private class GetOppoTokenThreadCallback extends OnRequestResultThreadDefaultCallback<GetOppoTokenExternalResponse, GetOppoTokenExternalResponse> {
        private OnTaskCallback mOnTaskCallback;

        public GetOppoTokenThreadCallback(OnTaskCallback callback){
            mOnTaskCallback = callback;
        }

        @Override
        protected void onThreadError(FailedException e) {
            LogUtil.d(TAG, "GetOppoTokenExternalResponse onThreadError:" + e);
            handleGetOppoTokenError(e);
        }

        @Override
        protected GetOppoTokenExternalResponse onThreadData(GetOppoTokenExternalResponse data) {
            LogUtil.d(TAG, "GetOppoTokenExternalResponse:" + data);

            handleGetOppoTokenData(data, mOnTaskCallback);
            return super.onThreadData(data);
        }
    }


    /**
     * Holds the second task's OnTaskCallback, which handleGetPhoneData calls after it reports the
     * phone number.
     */
    private class GetPhoneThreadCallback extends OnRequestResultThreadDefaultCallback<GetPhoneExternalResponse, GetPhoneExternalResponse> {
        private OnTaskCallback mOnTaskCallback;

        public GetPhoneThreadCallback(OnTaskCallback callback){
            mOnTaskCallback = callback;
        }

        @Override
        protected void onThreadError(FailedException e) {
            LogUtil.d(TAG, "GetPhoneExternalResponse onThreadError:" + e);
            handleGetPhoneError(e);
        }

        @Override
        protected GetPhoneExternalResponse onThreadData(GetPhoneExternalResponse data) {
            LogUtil.d(TAG, "GetPhoneExternalResponse:" + data);

            handleGetPhoneData(data, mOnTaskCallback);

            return super.onThreadData(data);
        }
    }

    /**
     * Prepares the phone request from the token response and advances the chain, or ends the
     * action if the response is null.
     */
    private void handleGetOppoTokenData(GetOppoTokenExternalResponse data,OnTaskCallback call){
        if (mIsDestroy) {
            return;
        }
        if (data != null) {
            // The token, public key and signature must all be set before onNext, because the
            // second task posts this same object right away.
            mGetPhoneRequest.setToken(data.getData());
            // A fresh key pair per token response: the server gets the public key, and the private
            // key stays in mPrivateKey for decryption.
            Map<String,String> keyMap = ECIESManager.getInstance().generateECIESRandomKey();
            String impPubKey = keyMap.get("public_key");
            mPrivateKey = keyMap.get("private_key");
            mGetPhoneRequest.setPubKey(impPubKey);

            // The signature covers the token just set, so it must be computed after setToken.
            String signature = getPhoneSignature(mGetPhoneRequest.getSecretId(), mGetPhoneRequest.getTimestamp(), mGetPhoneRequest.getNonce(),mGetPhoneRequest.getClientId(),mGetPhoneRequest.getToken(),mAppSecret);
            LogUtil.v(TAG,"signature2=" + signature);
            mGetPhoneRequest.setSignature(signature);
            call.onNext(data);
        } else {
            try {
                JSONObject dataJsonObject = new JSONObject();

                dataJsonObject.put(QuickConst.P_CODE, -1);
                dataJsonObject.put(QuickConst.P_MESSAGE, "response is null");
                mCallback.getIotIpcResult(200, mAction, dataJsonObject.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
        }
    }

    /**
     * Reports a token request failure with result code 200. A failure code of 0 becomes -1 so it
     * cannot look like success: code 0 gives P_CODE -1 with message "fail-code=0,message=…", while
     * code 404 gives P_CODE 404.
     */
    private void handleGetOppoTokenError(FailedException e){
        if (mIsDestroy) {
            return;
        }
        try {

            JSONObject dataJsonObject = new JSONObject();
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

    /**
     * Decrypts the mobile, returns it with P_CODE 0 and result code 0, then advances the chain.
     */
    private void handleGetPhoneData(GetPhoneExternalResponse data,OnTaskCallback call){
        if (mIsDestroy) {
            return;
        }

        try {
            if (mCallback != null) {

                JSONObject dataJson = new JSONObject();
                JSONObject dataJsonObject = new JSONObject();

                String mobileLetter = ECIESManager.getInstance().decrypt(data.getData().getMobile(), mPrivateKey);
                Log.d(NetHelper.TAG,"GetPhoneExternPresenter-mobile decrypted");
                // The country calling code is prefixed as text with no separator, e.g. "86" and a
                // decrypted "123" give "86123".
                dataJsonObject.put("phone", data.getData().getCountryCallingCode() + mobileLetter);

                dataJson.put(QuickConst.P_CODE, 0);
                dataJson.put(QuickConst.P_MESSAGE, dataJsonObject);
                mCallback.getIotIpcResult(0, mAction, dataJson.toString());
                call.onNext(data);
            }

        } catch (Exception e) {
            // A decryption failure or a null data field lands here and is reported with result
            // code 202 instead of a phone number.
            e.printStackTrace();
            IotIpcService.callBackError(202,mAction, e.getMessage(), mCallback);
        }

        // Runs after success, after an exception, and also when mCallback is null and nothing was
        // reported.
        if (mActionListener != null) {
            mActionListener.onActionComplete(mPkgName, mAction);
        }
    }


    /**
     * Uses the same code mapping as handleGetOppoTokenError, with 0 turned into -1, for the second
     * request's failure.
     */
    private void handleGetPhoneError(FailedException e){
        if (mIsDestroy) {
            return;
        }
        try {

            JSONObject dataJsonObject = new JSONObject();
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
}
