/*
 * Renames a room by sending a JSON POST to "/room/rename" through the shared HTTPS client with the
 * base transaction's token. The request type comes from the app's own request package, while the
 * response type comes from the server package used by the other room transactions. onTask
 * serializes the request, builds headers from the token and body, runs the call synchronously and
 * parses a RoomRenameResponse. A result code of 0 fires event 502 and reports success; other
 * outcomes report failure and log the URL.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.request.room.RoomRenameRequest;
import com.heytap.iot.smarthome.server.service.bo.RoomRenameResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RoomRenameTransaction extends BaseTokenTransaction {

    /**
     * Filled once in the constructor; its serialized form is both the POST body and the body text
     * given to header building.
     */
    private RoomRenameRequest request;

    public RoomRenameTransaction(String homeId, String name, String id) {
        this.request = new RoomRenameRequest();
        // All three fields are set unconditionally, so null arguments reach serialization as they
        // are, with no empty check.
        request.setHomeId(homeId);
        request.setName(name);
        request.setId(id);
    }

    private void logResponse(AbstractResponse response) {
        if (response != null) {
            LogUtil.error(NetHelper.TAG, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Joins host, c2s path and "/room/rename" with no query string; it is rebuilt and logged again
     * whenever failure logging calls it.
     */
    private String buildUrl() {
        String url = new StringBuilder(UrlConfig.apiHost)
                .append(UrlConfig.c2sPath).append("/room/rename").toString();
        LogUtil.debug(NetHelper.TAG, "request genUrl=" + url);
        return url;
    }

    @Override
    protected Object onTask() {
        RoomRenameResponse dto = null;
        Response response = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String requestBody = gson.toJson(request);

            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder contextBuilder = HttpsManager.getInstance().newRequestBuilder(true);
            // The body text is passed to header building, so it is serialized first and the same
            // string is posted below.
            HeaderUtil.buildHeaders(contextBuilder, getToken(), requestBody);
            contextBuilder.url(buildUrl());
            contextBuilder.post(RequestBody.create(JSON, requestBody));

            // execute() is synchronous and blocks the calling thread until the reply arrives or an
            // exception is thrown.
            response = client.newCall(contextBuilder.build()).execute();
            if (response != null) {
                String json = new String(response.body().bytes());
                dto = gson.fromJson(json, RoomRenameResponse.class);
                // Only a parsed body with code 0 is a success; the 200 passed to notifySuccess is
                // fixed, not the HTTP status.
                if (dto != null && dto.getCode() == 0) {
                    EventNotify.getInstance().notifyEvent(502);
                    notifySuccess(dto, 200);
                    LogUtil.debug(NetHelper.TAG, "RoomRename success");
                } else {
                    if (dto != null) {
                        notifyFailed(dto.getCode(), dto.getMsg());
                        logResponse(dto);
                    } else {
                        // With no parsed body, as when the reply is empty, the HTTP status code is
                        // reported in place of a server message.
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
        // The parsed response comes back even for a failure code; null means the failure came
        // before parsing.
        return dto;
    }

}
