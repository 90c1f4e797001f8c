/*
 * Fetches the user's mobile number and country calling code by posting a signed request. onTask
 * first builds an HMAC-SHA256 signature over five request fields, keyed with the app secret, and
 * stores it on the request. It then serializes the request once, for both the headers and the POST
 * body. The reply is parsed into GetPhoneExternalResponse and routed to notifySuccess on code 0 or
 * to notifyFailed otherwise. It is also returned, and is null when nothing was parsed.
 */
package com.heytap.smarthome.domain.net;

import android.util.Log;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.auth.GetPhoneExternalRequest;
import com.heytap.iot.smarthome.server.service.bo.auth.GetPhoneExternalResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.ipc.util.SignatureIot;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.oppo.crypto.MACAlgorithm;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 获取用户手机号信息
 */
public class GetPhoneExternalTransaction extends BaseTokenTransaction {

    private String logTag = NetHelper.TAG + ".IpcGetPhoneExternal";

    /**
     * Key for the signature; a null value makes getBytes throw inside onTask, which ends in the
     * catch block.
     */
    private String appSecret;
    /**
     * Supplied by the caller and changed in onTask when the signature is set on it.
     */
    private GetPhoneExternalRequest request;


    public GetPhoneExternalTransaction(String appSecret , GetPhoneExternalRequest request) {
        this.appSecret = appSecret;
        this.request = request;

    }

    /**
     * The success log prints the returned mobile number and calling code; a reply without data
     * takes the null branch.
     */
    private void logPhoneResponse(GetPhoneExternalResponse phoneResponse) {
        if (null != phoneResponse && null != phoneResponse.getData()) {
            LogUtil.info(logTag, "GetPhone success-mobile=" + phoneResponse.getData().getMobile() + ",countryCode=" + phoneResponse.getData().getCountryCallingCode());
        } else {
            LogUtil.error(logTag, "GetPhone responseDto null");
        }
    }

    private String buildUrl() {

        StringBuilder builder = new StringBuilder(UrlConfig.apiHost);
        String url = builder.append(UrlConfig.c2sPath).append("/user/mobile").toString();

        LogUtil.debug(logTag, "request genUrl=" + url);
        return url;
    }


    @Override
    protected Object onTask() {

        GetPhoneExternalResponse responseDto = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();

            // 参与签名的请求参数
            Map<String, String> paramMap = new HashMap<>();
            // The map holds exactly secret_id, timestamp, nonce, client_id and token, all read
            // from the request; these are the values the signature covers, so adding, removing or
            // renaming an entry changes the resulting signature.
            paramMap.put("secret_id" , request.getSecretId());
            paramMap.put("timestamp" , request.getTimestamp());
            paramMap.put("nonce"  , request.getNonce());
            paramMap.put("client_id" , request.getClientId());
            paramMap.put("token" ,request.getToken());
            SignatureIot signatureIot = SignatureIot.getInstance(MACAlgorithm.HMAC_SHA_256);
            Log.d(NetHelper.TAG , "GetPhoneExternalTransaction-mAppSecret=***");
            // init must come before update and signBase64; the secret is turned into bytes with
            // the platform default charset.
            signatureIot.init(appSecret.getBytes());
            signatureIot.update(paramMap);
            // The Base64 text of the MAC is what gets stored on the request.
            String signature = signatureIot.signBase64();

            LogUtil.debug(logTag, "signature2=" + signature);
            // Set before serializing, so the signature travels inside the JSON body.
            request.setSignature(signature);
            String bodyStr = gson.toJson(request);
            OkHttpClient okHttpClient = HttpsManager.getInstance().getOkHttpClient();

            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // Headers are built from the final body string, which already contains the signature.
            HeaderUtil.buildHeaders(builder, getToken(), bodyStr);
            builder.url(buildUrl());
            builder.post(RequestBody.create(JSON, bodyStr));

            LogUtil.debug(logTag, "requestBody=" + bodyStr);
            Response response = okHttpClient.newCall(builder.build()).execute();

            if (null != response) {
                String responseStr = new String(response.body().bytes());
                LogUtil.debug(NetHelper.TAG, responseStr);

                responseDto = gson.fromJson(responseStr, GetPhoneExternalResponse.class);
                if (null != responseDto && responseDto.getCode() == 0) {
                    // Logged before notifySuccess, so the success line is written even if the
                    // callback then throws.
                    logPhoneResponse(responseDto);
                    notifySuccess(responseDto, 200);
                } else {
                    if (null != responseDto) {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logResponse(responseDto);
                    } else {
                        // Gson returned null, for example on an empty body, so the HTTP status
                        // code is passed as the failure detail.
                        notifyFailed(0, response.code());
                        logResponse(responseDto);
                    }
                }
            } else {
                notifyFailed(0, null);
                logResponse(null);
            }

        } catch (Throwable e) {
            // Any Throwable ends here, including a null request or secret failing in the signing
            // steps, and is reported with code 0; buildUrl does not read the request, so the URL
            // can still be logged.
            e.printStackTrace();
            LogUtil.error(logTag, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);

        }

        return responseDto;
    }


    private void logResponse(AbstractResponse abstractResponse) {
        if (null != abstractResponse) {
            LogUtil.error(logTag, "code : " + abstractResponse.getCode() + ", message=" + abstractResponse.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(logTag, "response null, url=" + buildUrl());
        }
    }
}
