/*
 * Pulls device-share messages for the stored home and parses them into SharedMessageResponse. The
 * only parameter, homeId, goes into a query map that buildUrl passes to UrlConfig.buildSignedUrl
 * and also leaves in the queryParams field for the header step in onTask. A parsed reply with code
 * 0 goes to notifySuccess. Other replies and any Throwable go to notifyFailed, and the parsed
 * object, or null, is returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.share.SharedMessageResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetSharedMessagesTransaction extends BaseTokenTransaction {

    /**
     * Set only by buildUrl and read by the header step; it is null until the first buildUrl call.
     */
    private Map<String , String> queryParams;


    private void logResponse(AbstractResponse abstractResponse) {
        if (null != abstractResponse) {
            LogUtil.error(NetHelper.TAG, "code : " + abstractResponse.getCode() + ", message=" + abstractResponse.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Rebuilt on every call, so the home id is read from PrefUtil again each time, including
     * during error logging.
     */
    private String buildUrl() {

        StringBuilder builder = new StringBuilder(UrlConfig.apiHost);
        String prefix = builder.append(UrlConfig.c2sPath).append("/deviceShare/message/pull").toString();
        queryParams = new HashMap<String , String>();
        queryParams.put("homeId" , PrefUtil.getHomeId(null));
        String url = UrlConfig.buildSignedUrl(prefix , queryParams);

        LogUtil.debug(NetHelper.TAG, "request url=" + url);
        return url;
    }

    @Override
    protected Object onTask() {

        SharedMessageResponse sharedMessageResponse = null;
        try {
            Gson gson = new Gson();
            OkHttpClient okHttpClient = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // Has to run before buildHeadersWithMap, which needs the map this call creates.
            builder.url(buildUrl());
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null , queryParams);

            Response response = okHttpClient.newCall(builder.build()).execute();

            if (null != response) {
                String responseStr = new String(response.body().bytes());
                LogUtil.debug(NetHelper.TAG, "onTask,body=" + responseStr);

                // Parsed with a plain class token; an empty body gives null and leads to the
                // branch that passes the HTTP status code.
                sharedMessageResponse = gson.fromJson(responseStr, SharedMessageResponse.class);

                if (null != sharedMessageResponse && sharedMessageResponse.getCode() == 0) {
                    notifySuccess(sharedMessageResponse, 200);
                } else {
                    if (null != sharedMessageResponse) {
                        notifyFailed(sharedMessageResponse.getCode(), sharedMessageResponse.getMsg());
                        logResponse(sharedMessageResponse);
                    } else {
                        // Gson returned null, so the HTTP status code is the failure detail.
                        notifyFailed(0, response.code());
                        logResponse(sharedMessageResponse);
                    }
                }
            } else {
                notifyFailed(0, null);
            }

        } catch (Throwable e) {
            // Any Throwable, from the network, parsing or the callbacks, is reported with code 0
            // and the throwable.
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);

        }

        return sharedMessageResponse;
    }
}
