/*
 * A Runnable that sends the brand push registration id to the UPS server and keeps an encrypted
 * copy once the server answers. run builds the parameters and turns them into a map signed with
 * mUpsSignKey. It posts that map to a host chosen by region and the opush flag, then parses the
 * response. The callback gets either the parsed result or onRequestFailed with -1 and the raw
 * response. Only after a parsed result is the id encrypted with the same key and saved, ready for
 * HeyTapUPSUnRegisterTask to decrypt.
 */
package com.heytap.ups.task;

import android.content.Context;

import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.ups.http.HeyTapUPSOkHttpEngin;
import com.heytap.ups.http.httpcallback.HeyTapUPSHttpRequestCallback;
import com.heytap.ups.model.params.HeyTapUPSParamsUtils;
import com.heytap.ups.model.params.HeyTapUPSRegisterParam;
import com.heytap.ups.model.result.HeyTapUPSRegisterResult;
import com.heytap.ups.model.result.HeyTapUPSResultDataUtils;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.HeyTapUPSEncryptUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * Task: Send user's register information to UPS server.
 **/
public class HeyTapUPSRegisterTask implements Runnable {
    private static final String TAG = "HeyTapUPSRegisterTask";

    private Context mContext;
    private String mBrandRegisterID;
    private String mUserRegion;
    private boolean mIsSupportOpush;
    /**
     * Used both to sign the request map and to encrypt the stored id, so unregistering must use
     * the same key to decrypt it.
     */
    private String mUpsSignKey;
    private HeyTapUPSHttpRequestCallback<HeyTapUPSRegisterResult> mCallBack;

    public HeyTapUPSRegisterTask(Context context,
                                 String regSignID,
                                 String upsSignKey,
                                 HeyTapUPSHttpRequestCallback
                                         <HeyTapUPSRegisterResult> callback,
                                 boolean isSupportOpush,
                                 String userRegion) {
        mContext = context;
        mBrandRegisterID = regSignID;
        mUpsSignKey = upsSignKey;
        mCallBack = callback;
        mIsSupportOpush = isSupportOpush;
        mUserRegion = userRegion;
    }

    @Override
    public void run() {
        HeyTapUPSRegisterParam params = HeyTapUPSParamsUtils
                .constructRegisterParam(mContext,
                        mBrandRegisterID, mUserRegion,
                        mIsSupportOpush);
        HeyTapUPSDebugLogUtils.d(TAG, "register params :" + params.toString());
        HashMap<String, String> requestParams = HeyTapUPSParamsUtils
                .registerParamsToMap(params, mUpsSignKey);
        HeyTapUPSOkHttpEngin httpEngin = HeyTapUPSOkHttpEngin.getInstance();
        String response = null;
        // An IOException is only logged, and the null response still goes to the parser.
        try {
            response = httpEngin.request(HeyTapUPSHttpUrlHelper.getHost(mContext,
                            mUserRegion, mIsSupportOpush),
                    HeyTapUPSHttpUrlHelper.getRegisterAPI(), requestParams);
        } catch (IOException e) {
            HeyTapUPSDebugLogUtils.e(TAG,e.getLocalizedMessage());
        }
        HeyTapUPSRegisterResult upsResult = HeyTapUPSResultDataUtils
                .parseStringToRegisterResult(response);
        // With no callback the task returns here, before the id is saved.
        if (mCallBack == null) {
            return;
        }
        if (upsResult == null) {
            // When the request threw, the failure message passed on is null.
            mCallBack.onRequestFailed(-1, response);
        } else {
            mCallBack.onRequestFinished(upsResult);
            // The id is saved only after the callback has run, so the stored id is not yet written
            // while onRequestFinished executes.
            String registercodeEncrypt = HeyTapUPSEncryptUtils.encrypt
                    (mBrandRegisterID, mUpsSignKey);
            HeyTapUPSPreferenceManager.getInstance()
                    .saveRegisterCodes(registercodeEncrypt);
        }
    }

}
