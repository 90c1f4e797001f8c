/*
 * Requests a session key from the server with a signed URL and a form POST carrying the account
 * token, an encrypted device identifier and the package name. The constructor fixes the query
 * parameters: app version code and encrypted IMEI. The same map feeds both the header builder and
 * the signed URL. A reply code of 200 counts as success, and only the message string is delivered
 * to notifySuccess. The method returns null on every path, so results reach callers only through
 * the notify callbacks.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AccountSessionResponse;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.HMacUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AccountSessionKeyTransaction extends BaseTokenTransaction {

    /**
     * Field names used in the signed query map and in the form body.
     */
    private static final String VERSION_KEY = "s_version";
    private static final String IMEI_KEY = "imei";
    private static final String TOKEN_KEY = "token";
    private static final String DEVICE_ID_KEY = "deviceId";
    private static final String SOURCE_PACKAGE_KEY = "sourcePackage";



    private static final String TAG = "AccountSessionKeyTransaction";

    /**
     * Query parameters filled once in the constructor; buildUrl signs them and buildHeadersWithMap
     * receives the same map.
     */
    private Map<String, String> params = new HashMap();

    public AccountSessionKeyTransaction() {
        params.put(VERSION_KEY, "" + AppUtil.getVersionCode(AppUtil.getAppContext()));
        // The IMEI is AES-encrypted with the HMacUtil key before it is stored, so the map holds
        // only the encrypted value.
        params.put(IMEI_KEY, AESEncoder.encrypt(HMacUtil.getKey(), DeviceUtil.getImei(AppUtil.getAppContext())));


    }


    private void logResponse(AccountSessionResponse responseDto) {
        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message="
                    + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());

        }
    }

    private String buildUrl() {

       // Delegates appending and signing of params to UrlConfig; it is called several times per
       // run (request URL, debug log, error logs), rebuilding the string each time.
       return UrlConfig.buildSignedUrl(UrlConfig.sessionKeyUrl ,params);
    }

    @Override
    protected Object onTask() {
        try {

            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(false);

            // No token or body text is passed here, so header values are derived from the params
            // map alone.
            HeaderUtil.buildHeadersWithMap(builder, null, null, params);
            builder.url(buildUrl());
            LogUtil.debug(TAG, "getUrl()=" + buildUrl());


//全部放到form表单中
            RequestBody formBody = new FormBody.Builder()
                    .add(TOKEN_KEY, URLEncoder.encode(getToken(), "utf-8"))
                    .add(DEVICE_ID_KEY, AESEncoder.encrypt(HMacUtil.getKey(), DeviceUtil.getImei(AppUtil.getAppContext())))
                    .add(SOURCE_PACKAGE_KEY, getContext().getPackageName())

                    .build();
            builder.post(formBody);

            Request request = builder.build();



            Response response = client.newCall(request).execute();
            if (response != null) {
                String respString = new String(response.body().bytes());
                LogUtil.debug(TAG, "body=" + respString);
                AccountSessionResponse responseDto = new Gson().fromJson(respString, AccountSessionResponse.class);
                LogUtil.debug(TAG, "body.getMsg=" + responseDto.getMsg());
                LogUtil.debug(TAG, "body.getCode=" + responseDto.getCode());
                    //为200成功
                        if (responseDto != null && responseDto.getCode() == 200) {
                    notifySuccess(responseDto.getMsg(), 200);
                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logResponse(responseDto);
                } else {
                    // Reached when Gson returns null, for example for an empty body; the HTTP
                    // status becomes the failure detail.
                    notifyFailed(0, response.code());
                    logResponse(responseDto);

                }
            } else {
                notifyFailed(0, null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            notifyFailed(0, e);
        }
        return null;

    }
}
