/*
 * Fetches the sorted device list in one request without query parameters and parses it into
 * DeviceSortListResponse. Headers are built from the token alone, with no body. The reply goes to
 * notifySuccess on code 0 or to notifyFailed otherwise, and the parsed object, or null, is
 * returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceSortListResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetSortedDevicesTransaction extends BaseTokenTransaction {

    private void logResponse(AbstractResponse abstractResponse) {
        if (null != abstractResponse) {
            LogUtil.error(NetHelper.TAG, "code : " + abstractResponse.getCode() + ", message=" + abstractResponse.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Plain path with no paging or home id, so no map is built and UrlConfig.buildSignedUrl is not
     * called.
     */
    private String buildUrl() {

        StringBuilder builder = new StringBuilder(UrlConfig.apiHost);
        String url = builder.append(UrlConfig.c2sPath).append("/device/sortedList").toString();

        LogUtil.debug(NetHelper.TAG, "request url=" + url);
        return url;
    }

    @Override
    protected Object onTask() {

        DeviceSortListResponse deviceResponse = null;
        try {
            MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            OkHttpClient okHttpClient = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // A null body is passed because none is sent; with no query map, the header step does
            // not depend on url() being set first.
            HeaderUtil.buildHeaders(builder, getToken(), null);
            builder.url(buildUrl());

            Response response = okHttpClient.newCall(builder.build()).execute();

            if (null != response) {
                String responseStr = new String(response.body().bytes());
                LogUtil.debug(NetHelper.TAG, "onTask,body=" + responseStr);

                // An empty body makes Gson return null, which leads to the failure branch that
                // passes the status code.
                deviceResponse = gson.fromJson(responseStr,DeviceSortListResponse.class);

                if (null != deviceResponse && deviceResponse.getCode() == 0) {
                    notifySuccess(deviceResponse, 200);
                } else {
                    if (null != deviceResponse) {
                        notifyFailed(deviceResponse.getCode(), deviceResponse.getMsg());
                        logResponse(deviceResponse);
                    } else {
                        notifyFailed(0, response.code());
                        logResponse(deviceResponse);
                    }
                }
            } else {
                notifyFailed(0, null);
            }

        } catch (Throwable e) {
            // Every Throwable, network or parsing, becomes notifyFailed with code 0 and is logged
            // with the URL.
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);

        }

        return deviceResponse;
    }
}
