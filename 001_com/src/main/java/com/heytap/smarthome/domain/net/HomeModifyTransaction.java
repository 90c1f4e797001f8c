/*
 * Submits a home-information change as an authenticated JSON POST and reports success or failure
 * through the inherited callbacks. The stored request is serialized with Gson, its JSON text goes
 * both to the header builder and into the body, and the reply is parsed into a HomeModifyResponse.
 * Server code 0 means success. Any other code, an empty body or an exception leads to notifyFailed
 * and an error log entry under the shared NetHelper prefix, since this class defines no tag of its
 * own.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.iot.smarthome.server.service.bo.group.HomeModifyResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @ClassName: HomeModifyTransaction
 * @Description: 修改家庭信息
 */
public class HomeModifyTransaction extends BaseTokenTransaction {

    /**
     * The request is read only inside onTask, so the same transaction posts whatever state the
     * request holds at that moment.
     */
    private HomeModifyRequest request;

    public HomeModifyTransaction(HomeModifyRequest request) {
        this.request = request;
    }

    private void logResponse(AbstractResponse response) {
        if (response != null) {
            LogUtil.error(NetHelper.logPrefix, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url="
                + buildUrl());
        } else {
            LogUtil.error(NetHelper.logPrefix, "response null, url=" + buildUrl());

        }
    }

    /**
     * The URL joins the UrlConfig host, the client-to-server path and the fixed suffix on every
     * call; nothing is cached.
     */
    private String buildUrl() {
        StringBuilder sb = new StringBuilder(UrlConfig.apiHost);
        sb.append(UrlConfig.c2sPath);
        sb.append("/home/modify");
        String url = sb.toString();
        LogUtil.debug(NetHelper.logPrefix, "request genUrl=" + url);
        return url;
    }

    /**
     * The parsed response is returned even for a nonzero code. Null is returned when parsing
     * produced nothing or an exception occurred first.
     */
    @Override
    protected HomeModifyResponse onTask() {
        HomeModifyResponse result = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String jsonString = gson.toJson(request);
            // The full request JSON is written to the debug log before sending.
            LogUtil.debug(NetHelper.logPrefix, "HomeModify requestBody:" + jsonString);
            OkHttpClient mHttpClient = HttpsManager.getInstance().getClient();
            Request.Builder requestBuilder = HttpsManager.getInstance().createRequestBuilder(true);
            HeaderUtil.buildHeaders(requestBuilder, getToken(), jsonString);
            requestBuilder.url(buildUrl());
            requestBuilder.post(RequestBody.create(JSON, jsonString));
            Response response = mHttpClient.newCall(requestBuilder.build()).execute();
            if (response != null) {
                byte[] resualtByte = response.body().bytes();
                String resultNew = new String(resualtByte);
                result = gson.fromJson(resultNew, HomeModifyResponse.class);
                // The HTTP status passed to notifySuccess is always 200, whatever status the
                // server actually returned.
                if (result != null && result.getCode() == 0) {
                    notifySuccess(result, 200);
                    LogUtil.debug(NetHelper.logPrefix, "HomeModify success");
                } else if (result != null) {
                    notifyFailed(result.getCode(), result.getMsg());
                    logResponse(result);
                } else {
                    // Here result is null, so logResponse records only "response null" with the
                    // URL, while the HTTP status travels to notifyFailed.
                    notifyFailed(0, response.code());
                    logResponse(result);
                }
            } else {
                notifyFailed(0, null);
                logResponse((AbstractResponse) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.logPrefix, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return result;
    }
}
