/*
 * Fetches the list of rooms in one home through a GET to "/room/list", with its parameters in the
 * query string. The constructor builds a parameter map that feeds both
 * HeaderUtil.buildHeadersWithMap and the URL built by buildUrl, so headers and query always carry
 * the same keys. withToken is chosen by the caller and decides which builder newRequestBuilder
 * returns. A result code of 0 reports success and logs the room names; any other outcome reports
 * failure and logs the URL. The parsed RoomListResponse, or null, is returned.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.RoomInfo;
import com.heytap.iot.smarthome.server.service.bo.RoomListResponse;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RoomListTransaction extends BaseTokenTransaction {
    private static String TAG = NetHelper.TAG + "-RoomListT";

    /**
     * Forwarded to newRequestBuilder when onTask runs; it is set only by the constructor.
     */
    private boolean withToken = false;

    /**
     * Read by both header and URL building, so the two never disagree on parameters; the
     * constructor is its only writer.
     */
    private Map<String, String> params = new HashMap<String, String>();

    public RoomListTransaction(boolean withToken, String homeId, String ssoId) {
        this.withToken = withToken;
        params.put("quickAppVersion", InstantManager.getInstance().getVersion());
        // homeId is stored even when null or empty, unlike ssoidOwner, so the key is always
        // present in the map.
        params.put("homeId", homeId);
        if (!TextUtils.isEmpty(ssoId)) {
            // The owner's sso id is added under the key "ssoidOwner" only when non-empty;
            // otherwise the key is left out.
            params.put("ssoidOwner", ssoId);
        }
        LogUtil.debug(TAG, "RoomListTransaction()");
    }

    private void logResponse(AbstractResponse response) {
        if (response != null) {
            LogUtil.error(TAG, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Writes a debug line such as "Kitchen,Bedroom," listing only rooms with non-empty names; a
     * null or empty room list logs a warning, and a null response logs an error.
     */
    private void logRoomList(RoomListResponse dto) {
        if (dto != null) {
            if (ListUtils.isEmpty(dto.getRooms())) {
                LogUtil.warn(TAG, "roomlist no room");
            } else {
                StringBuilder sb = new StringBuilder("");
                for (RoomInfo info : dto.getRooms()) {
                    if (!TextUtils.isEmpty(info.getName())) {
                        sb.append(info.getName()).append(",");
                    }
                }
                LogUtil.debug(TAG, "roomlist list=" + sb.toString());
            }
        } else {
            LogUtil.error(TAG, "roomlist responseDto null");
        }
    }
    
    private String buildUrl() {
        String genUrl = new StringBuilder(UrlConfig.apiHost).append(UrlConfig.c2sPath)
                .append("/room/list").toString();
        // UrlConfig.buildRequestUrl appends the params map to the "/room/list" path, so the query
        // reflects the map at the time of the call.
        genUrl = UrlConfig.buildRequestUrl(genUrl, params);
        LogUtil.debug(TAG, "request genUrl=" + genUrl);
        return genUrl;
    }

    @Override
    protected Object onTask() {
        RoomListResponse dto = null;
        Response response = null;
        try {
            Gson gson = new Gson();

            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder contextBuilder = HttpsManager.getInstance().newRequestBuilder(withToken);
            // No body is sent on this GET, so null goes in the body slot and the params map is
            // passed to header building instead.
            HeaderUtil.buildHeadersWithMap(contextBuilder, getToken(), null, params);
            contextBuilder.url(buildUrl());
            // execute() runs synchronously and blocks the calling thread until the reply arrives
            // or an exception is thrown.
            response = client.newCall(contextBuilder.build()).execute();

            if (response != null) {
                String json = new String(response.body().bytes());
                // The raw body is logged at debug level before parsing, so it is visible even if
                // Gson then fails.
                LogUtil.debug(TAG, "body=" + json);
                dto = gson.fromJson(json, RoomListResponse.class);
                // Success needs a parsed body with code 0; the 200 passed on is a constant, not
                // the HTTP status.
                if (dto != null && dto.getCode() == 0) {
                    notifySuccess(dto, 200);
                    logRoomList(dto);
                } else {
                    if (dto != null) {
                        notifyFailed(dto.getCode(), dto.getMsg());
                        logResponse(dto);
                    } else {
                        // Gson returns null for an empty body; the HTTP status code is then
                        // reported because no server message exists.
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
            LogUtil.error(TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        // A failed code still returns the parsed response; null comes back only when parsing never
        // completed.
        return dto;
    }
}
