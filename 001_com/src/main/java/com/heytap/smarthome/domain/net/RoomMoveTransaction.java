/*
 * Moves devices into a room by sending a JSON POST to "/device/move" through the shared HTTPS
 * client with the base transaction's token. The constructor fills one RoomMoveRequest and skips
 * the optional fields that are empty. onTask serializes that request, builds headers from the
 * token and the body, runs the call synchronously and parses a RoomMoveResponse. A result code of
 * 0 fires event 501, not the 502 used by the room transactions, then reports success; other
 * outcomes go to notifyFailed and are logged with the URL.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.RoomMoveRequest;
import com.heytap.iot.smarthome.server.service.bo.RoomMoveResponse;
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

public class RoomMoveTransaction extends BaseTokenTransaction {

    /**
     * Filled once by the constructor; its serialized form is the whole POST body and also the body
     * passed to header building.
     */
    private RoomMoveRequest request;

    public RoomMoveTransaction(String homeId, String targetOwnerSsoid, String roomId, List<String> instanceIds, List<RoomMoveRequest.DeviceInfo> details) {
        this.request = new RoomMoveRequest();
        request.setHomeId(homeId);
        if (!TextUtils.isEmpty(targetOwnerSsoid)) {
            // The target owner sso id is set only when non-empty, so a null or empty value leaves
            // the request field at its default.
            request.setTargetOwnerSsoid(targetOwnerSsoid);
        }
        // homeId and roomId are set as given, even when null, while the two lists below are
        // optional.
        request.setRoomId(roomId);
        // Instance ids and device details are each set only when the list is non-empty; either
        // one, both or neither may reach the server.
        if (!ListUtils.isEmpty(instanceIds)) {
            request.setInstanceIds(instanceIds);
        }
        if (!ListUtils.isEmpty(details)) {
            request.setDevices(details);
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
     * Builds host plus c2s path plus "/device/move" with no query string; it is rebuilt and logged
     * each time the failure logs call it.
     */
    private String buildUrl() {
        String url = new StringBuilder(UrlConfig.apiHost)
                .append(UrlConfig.c2sPath).append("/device/move").toString();
        LogUtil.debug(NetHelper.TAG, "request url=" + url);
        return url;
    }

    @Override
    protected Object onTask() {
        RoomMoveResponse dto = null;
        Response response = null;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String requestBody = gson.toJson(request);
            // The serialized body is logged at debug level before sending, showing exactly which
            // optional fields were included.
            LogUtil.debug(NetHelper.TAG, "request requestBody=" + requestBody);

            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder contextBuilder = HttpsManager.getInstance().newRequestBuilder(true);
            // The body text is passed into header building, so it must be serialized first and
            // must match the body posted below.
            HeaderUtil.buildHeaders(contextBuilder, getToken(), requestBody);
            contextBuilder.url(buildUrl());
            contextBuilder.post(RequestBody.create(JSON, requestBody));

            response = client.newCall(contextBuilder.build()).execute();
            if (response != null) {
                String json = new String(response.body().bytes());
                dto = gson.fromJson(json, RoomMoveResponse.class);
                // Only a parsed body with code 0 counts as success; the 200 passed to
                // notifySuccess is a constant, not the HTTP status.
                if (dto != null && dto.getCode() == 0) {
                    EventNotify.getInstance().notifyEvent(501);
                    notifySuccess(dto, 200);
                    LogUtil.debug(NetHelper.TAG, "RoomMove success");
                } else {
                    if (dto != null) {
                        notifyFailed(dto.getCode(), dto.getMsg());
                        logResponse(dto);
                    } else {
                        // A null parse, as from an empty body, reports the HTTP status code
                        // because no server message is available.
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
        // Returns the parsed response even on a failure code, and null when the failure came
        // before parsing.
        return dto;
    }

}
