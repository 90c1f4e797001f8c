/*
 * Requests a user access token for a given open id by posting the request object as JSON, then
 * parses the reply into GetOppoTokenExternalResponse. onTask serializes the request once and uses
 * that one string both for the header step and as the POST body. A reply with code 0 goes to
 * notifySuccess and anything else goes to notifyFailed. Each non-success path is logged together
 * with the URL. The parsed object, or null, is also returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetOppoTokenExternalRequest;
import com.heytap.iot.smarthome.server.service.bo.auth.GetOppoTokenExternalResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 获取用户accessToken
 */
public class GetOppoTokenExternalTransaction extends BaseTokenTransaction {

    /**
     * Suffixed tag that separates these log lines from those of other transactions that use
     * NetHelper.TAG directly.
     */
    private String logTag = NetHelper.TAG + ".IpcGetOppoTokenExternal";

    /**
     * Created once per transaction; the constructor sets only the open id on it.
     */
    private GetOppoTokenExternalRequest request = new GetOppoTokenExternalRequest();


    public GetOppoTokenExternalTransaction(String openid) {
        this.request.setOpenId(openid);
    }


    private void logTokenResponse(GetOppoTokenExternalResponse tokenResponse) {
        if (null != tokenResponse) {
            LogUtil.info(logTag, "GetOppoToken success");
        } else {
            LogUtil.error(logTag, "GetOppoToken responseDto null");
        }
    }

    /**
     * No query parameters: the URL is the API host, the c2s path and a fixed endpoint path. It is
     * rebuilt and logged at debug level on every call, including the calls from logResponse.
     */
    private String buildUrl() {

        StringBuilder builder = new StringBuilder(UrlConfig.apiHost);
        String url = builder.append(UrlConfig.c2sPath).append("/external/getOppoToken").toString();

        LogUtil.debug(logTag, "request genUrl=" + url);
        return url;
    }

    @Override
    protected Object onTask() {

        GetOppoTokenExternalResponse responseDto = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            // The same bodyStr goes to HeaderUtil.buildHeaders and into the POST body, so any
            // change to the body must happen before this line or the two would differ.
            String bodyStr = gson.toJson(request);
            OkHttpClient okHttpClient = HttpsManager.getInstance().getOkHttpClient();

            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            HeaderUtil.buildHeaders(builder, getToken(), bodyStr);
            builder.url(buildUrl());
            builder.post(RequestBody.create(JSON, bodyStr));

            LogUtil.debug(logTag, "requestBody=" + bodyStr);
            Response response = okHttpClient.newCall(builder.build()).execute();

            if (null != response) {
                String responseStr = new String(response.body().bytes());
                LogUtil.debug(NetHelper.TAG, responseStr);

                responseDto = gson.fromJson(responseStr, GetOppoTokenExternalResponse.class);
                // Success needs both a parsed object and code 0; it is then reported with status
                // 200 and logged.
                if (null != responseDto && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    logTokenResponse(responseDto);
                } else {
                    if (null != responseDto) {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logResponse(responseDto);
                    } else {
                        // Reached when Gson returns null, for example on an empty body; the HTTP
                        // status code is passed as the failure detail.
                        notifyFailed(0, response.code());
                        logResponse(responseDto);
                    }
                }
            } else {
                notifyFailed(0, null);
                logResponse(null);
            }

        } catch (Throwable e) {
            // Catches every Throwable, so network errors, malformed JSON and runtime errors all
            // become notifyFailed with code 0 and the throwable.
            e.printStackTrace();
            LogUtil.error(logTag, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);

        }

        return responseDto;
    }

    /**
     * Logs the server code and message when a reply was parsed, or a null marker otherwise; each
     * call rebuilds the URL.
     */
    private void logResponse(AbstractResponse abstractResponse) {
        if (null != abstractResponse) {
            LogUtil.error(logTag, "code : " + abstractResponse.getCode() + ", message=" + abstractResponse.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(logTag, "response null, url=" + buildUrl());
        }
    }
}
