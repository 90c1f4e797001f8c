/*
 * Sends a new device order to the server as a JSON POST with the user token and reports the
 * server's answer. onTask serializes the InstanceReSortRequest and builds headers from the token
 * and that same body text. It then posts to the resort endpoint under the c2s path and parses the
 * reply into a DeviceControlResponse. Code 0 calls notifySuccess; every other outcome calls
 * notifyFailed. The parsed object, or null, is returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceControlResponse;
import com.heytap.iot.smarthome.server.service.bo.InstanceReSortRequest;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SortDevicesTransaction extends BaseTokenTransaction {

    /**
     * Serialized when onTask runs, so any change made to it before then is sent.
     */
    private InstanceReSortRequest request;

    public SortDevicesTransaction(InstanceReSortRequest request) {
        this.request = request;
    }

    private void logFailure(AbstractResponse abstractResponse) {
        if (abstractResponse != null) {
            LogUtil.error(NetHelper.TAG, "code : " + abstractResponse.getCode() + ", message=" + abstractResponse.getMsg()
                    + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * No query values are added: this URL is not passed to buildSignedUrl, and the data travels in
     * the body.
     */
    private String buildUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.apiHost);
        builder.append(UrlConfig.c2sPath);
        builder.append("/device/resort");
        LogUtil.debug(NetHelper.TAG, "request url=" + builder.toString());
        return builder.toString();
    }

    @Override
    protected Object onTask() {
        DeviceControlResponse deviceControlResponseDto = null;
        try {
            // RequestBody.create encodes the string with the UTF-8 charset named in this type.
            final MediaType jsonType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            // The same string is used for the header computation and for the posted body, so the
            // headers match the exact bytes sent.
            String requestBody = gson.toJson(request);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            // true here, while the unsigned GET for series passes false.
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);

            HeaderUtil.buildHeaders(builder, getToken(), requestBody);
            builder.url(buildUrl());
            builder.post(RequestBody.create(jsonType, requestBody));

            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());

                LogUtil.debug(NetHelper.TAG, "onTask,body=" + body);
                deviceControlResponseDto = gson.fromJson(body, DeviceControlResponse.class);
                if (deviceControlResponseDto != null) {
                    if (deviceControlResponseDto.getCode() == 0) {
                        notifySuccess(deviceControlResponseDto, 200);
                    } else {
                        notifyFailed(deviceControlResponseDto.getCode(), deviceControlResponseDto.getMsg());
                        logFailure(deviceControlResponseDto);
                    }
                } else {
                    // A reply that parses to null is reported with the HTTP status code as the
                    // detail.
                    notifyFailed(0, response.code());
                    logFailure(deviceControlResponseDto);
                }
            } else {
                // A null response is reported without a log line here, unlike the other failure
                // branches.
                notifyFailed(0, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + t.getMessage()
                    + ", url=" + buildUrl());
            // Any error in serializing, sending or parsing is reported with the Throwable as
            // detail.
            notifyFailed(0, t);
        }
        return deviceControlResponseDto;
    }

}
