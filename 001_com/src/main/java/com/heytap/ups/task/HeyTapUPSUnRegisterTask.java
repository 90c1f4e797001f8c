/*
 * A Runnable that asks the UPS server to drop the registration saved by HeyTapUPSRegisterTask. It
 * reads the encrypted id from preferences and decrypts it with mSignKey. If that gives empty text,
 * it reports a failed result with code -1 and makes no request. Otherwise it posts signed
 * parameters to the unregister API on the host chosen by region and the opush flag. It then
 * reports the parsed result or a failure and clears the stored id.
 */
package com.heytap.ups.task;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.ups.http.HeyTapUPSOkHttpEngin;
import com.heytap.ups.http.httpcallback.HeyTapUPSHttpRequestCallback;
import com.heytap.ups.model.params.HeyTapUPSParamsUtils;
import com.heytap.ups.model.params.HeyTapUPSUnRegisterParam;
import com.heytap.ups.model.result.HeyTapUPSResultDataUtils;
import com.heytap.ups.model.result.HeyTapUPSUnRegisterResult;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.HeyTapUPSEncryptUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * Task: Send user's unregister request to UPS server.
 **/
public class HeyTapUPSUnRegisterTask implements Runnable {
    private static final String TAG = "HeyTapUPSUnRegisterTask";

    private Context mContext;
    private String mSignKey;
    private boolean mIsSupportOpush;
    private String mUserRegion;
    private HeyTapUPSHttpRequestCallback<HeyTapUPSUnRegisterResult> mCallBack;

    public HeyTapUPSUnRegisterTask(Context context,
                                   HeyTapUPSHttpRequestCallback
                                           <HeyTapUPSUnRegisterResult> callback,
                                   String signKey,
                                   boolean isSupportOpush,
                                   String userRegion) {
        mContext = context;
        mCallBack = callback;
        mSignKey = signKey;
        mIsSupportOpush = isSupportOpush;
        mUserRegion = userRegion;
    }

    @Override
    public void run() {
        // mSignKey must be the key the register task used to encrypt the id.
        String registercode = HeyTapUPSEncryptUtils.decrypt
                (HeyTapUPSPreferenceManager.getInstance()
                                .getRegisterCode(),
                        mSignKey);
        // An empty stored id after deleteRegiserInfo also leads here. This case is reported
        // through onRequestFinished with success false, not through onRequestFailed.
        if (TextUtils.isEmpty(registercode)) {
            if (mCallBack != null) {
                HeyTapUPSUnRegisterResult result = new HeyTapUPSUnRegisterResult();
                result.setSuccess(false);
                result.setCode(-1);
                mCallBack.onRequestFinished(result);
            }
            return;
        }
        HeyTapUPSUnRegisterParam params = HeyTapUPSParamsUtils.constructUnRegisterParam(mContext,
                registercode, mUserRegion,
                mIsSupportOpush);
        HashMap<String, String> requestParams = HeyTapUPSParamsUtils.unRegisterParamsToMap(params, mSignKey);
        HeyTapUPSDebugLogUtils.d(TAG, "register params :" + params.toString());
        HeyTapUPSUnRegisterResult upsResult = null;
        // The request and the parsing share one try block, so an IOException leaves upsResult
        // null.
        try {
            HeyTapUPSOkHttpEngin httpEngin = HeyTapUPSOkHttpEngin.getInstance();
            String response = httpEngin.request(HeyTapUPSHttpUrlHelper.getHost(mContext,
                            mUserRegion, mIsSupportOpush),
                    HeyTapUPSHttpUrlHelper.getUnRegisterAPI(), requestParams);
            upsResult = HeyTapUPSResultDataUtils
                    .parseStringToUnRegisterResult(response);
        } catch (IOException e) {
            HeyTapUPSDebugLogUtils.e(TAG,e.getLocalizedMessage());
        }
        // Returning here also skips deleteRegiserInfo, so the stored id is kept when there is no
        // callback.
        if (mCallBack == null) {
            return;
        }
        // A null result covers both a failed request and a response the parser could not turn into
        // a result.
        if (upsResult == null) {
            mCallBack.onRequestFailed(-1, "Response result is null");
        } else {
            mCallBack.onRequestFinished(upsResult);
        }
        // The stored id is cleared whether or not the server accepted the request, as long as a
        // callback was given.
        HeyTapUPSPreferenceManager.getInstance().deleteRegiserInfo();
    }
}
