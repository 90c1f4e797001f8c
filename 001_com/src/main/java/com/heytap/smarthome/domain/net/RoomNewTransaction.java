/*
 * Creates a room in a home by sending a JSON POST to "/room/create", optionally putting devices
 * into it, through the shared HTTPS client with the base transaction's token. The constructor
 * fills a RoomNewRequest once. onTask serializes it, builds headers from the token and the body
 * text, runs the call synchronously and parses a RoomNewResponse. A result code of 0 fires event
 * 502 and reports success; every other outcome reports failure and logs the URL.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.RoomNewRequest;
import com.heytap.iot.smarthome.server.service.bo.RoomNewResponse;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RoomNewTransaction extends BaseTokenTransaction {

    /**
     * Built in the constructor and serialized in onTask; nothing else changes it, so repeated runs
     * send the same body.
     */
    private RoomNewRequest request;

    public RoomNewTransaction(String homeId, String name, List<String> instanceIds) {
        this.request = new RoomNewRequest();
        // homeId and name are set as given, even when null; only the instance id list is optional.
        request.setHomeId(homeId);
        request.setName(name);
        // Instance ids are set only for a non-empty list, so a room can be created with no devices
        // when the list is null or empty.
        if (!ListUtils.isEmpty(instanceIds)) {
            request.setInstanceIds(instanceIds);
        }
    }

    private void logResponse(AbstractResponse response) {
        if (response != null) {
            LogUtil.error(NetHelper.TAG, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Joins host, c2s path and "/room/create" with no query string; failure logging calls it
     * again, which logs the URL a second time.
     */
    private String buildUrl() {
        String url = new StringBuilder(UrlConfig.apiHost)
                .append(UrlConfig.c2sPath).append("/room/create").toString();
        LogUtil.debug(NetHelper.TAG, "request genUrl=" + url);
        return url;
    }

    @Override
    protected Object onTask() {
        RoomNewResponse dto = null;
        Response response = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String requestBody = gson.toJson(request);
            // The serialized body is logged before sending, so the debug log shows the name and
            // any instance ids.
            LogUtil.debug(NetHelper.TAG, "RoomNew requestBody:" + requestBody);

            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder contextBuilder = HttpsManager.getInstance().newRequestBuilder(true);
            // Headers are built from the token and the exact body text, so serialization has to
            // happen before this call and the same text is posted.
            HeaderUtil.buildHeaders(contextBuilder, getToken(), requestBody);
            contextBuilder.url(buildUrl());
            contextBuilder.post(RequestBody.create(JSON, requestBody));

            response = client.newCall(contextBuilder.build()).execute();
            if (response != null) {
                String json = new String(response.body().bytes());
                dto = gson.fromJson(json, RoomNewResponse.class);
                // Success needs a parsed body with code 0, and the 200 handed to notifySuccess is
                // a constant rather than the HTTP status.
                if (dto != null && dto.getCode() == 0) {
                    EventNotify.getInstance().notifyEvent(502);
                    notifySuccess(dto, 200);
                    LogUtil.debug(NetHelper.TAG, "RoomNew success");
                } else {
                    if (dto != null) {
                        notifyFailed(dto.getCode(), dto.getMsg());
                        logResponse(dto);
                    } else {
                        // An empty body leaves dto null; the HTTP status code is then passed as
                        // the failure detail.
                        notifyFailed(0, response.code());
                        logResponse(dto);
                    }
                }
            } else {
                notifyFailed(0, null);
                logResponse(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        // A failure code still returns the parsed response; null comes back when parsing never
        // completed.
        return dto;
    }
}
