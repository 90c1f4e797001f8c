/*
 * Fetches one page of up to 30 devices in a home, optionally limited to one room, with a signed
 * GET that carries the user token. The constructor fixes the query values. onTask sends them in
 * the headers and in the signed URL, parses the body into a SimpleDeviceListResponse, and reports
 * through notifySuccess or notifyFailed. On success it also logs the whole body and a name-room
 * line for each named device. The parsed response, or null, is returned.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.SimleDeviceInfo;
import com.heytap.iot.smarthome.server.service.bo.SimpleDeviceListResponse;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleDeviceListTransaction extends BaseTokenTransaction {

    private Map<String, String> queryParams = new HashMap<>();
    private int pageNum;
    /**
     * The page size is fixed at 30 and is sent as the size value; only pageNum changes from one
     * call to the next.
     */
    private int pageSize = 30;
    /**
     * Passed to newRequestBuilder, so the caller chooses how the request builder is made.
     */
    private boolean needAuth = false;

    public SimpleDeviceListTransaction(boolean needAuth, String homeId, String roomId, int pageNum) {
        this.pageNum = pageNum;
        this.needAuth = needAuth;
        // homeId is always put, even when null or empty. roomId is put only when it is non-empty,
        // so with no room the request covers the whole home.
        queryParams.put("homeId", homeId);

        if (!TextUtils.isEmpty(roomId)) {
            queryParams.put("roomId", roomId);
        }
        // A constant value that is sent with every page.
        queryParams.put("iconType", "2");
        queryParams.put("size", pageSize + "");
        // For example, pageNum 2 gives "pageNum"="2" next to "size"="30".
        queryParams.put("pageNum", this.pageNum + "");
    }

    /**
     * Joins devices that have a non-empty name as "name-room," pairs. Two devices give
     * "Lamp-Bedroom,Fan-Hall,", with the trailing comma kept. Unnamed devices are skipped, and an
     * empty list only logs a warning.
     */
    private void logDeviceList(SimpleDeviceListResponse responseDto) {
        StringBuilder builder = new StringBuilder("");
        if (responseDto != null) {
            if (ListUtils.isEmpty(responseDto.getDevices())) {
                LogUtil.warn(NetHelper.TAG, "simpleDeviceList no device");
            } else {
                String deviceName;
                for (SimleDeviceInfo deviceInfo : responseDto.getDevices()) {
                    if (!TextUtils.isEmpty(deviceInfo.getName())) {
                        deviceName = deviceInfo.getName();
                        builder.append(deviceName);
                        builder.append("-");
                        builder.append(deviceInfo.getRoomName());
                        builder.append(",");
                    }
                }
                LogUtil.debug(NetHelper.TAG, "simpleDeviceList list=" + builder.toString());
            }
        } else {
            LogUtil.error(NetHelper.TAG, "simpleDeviceList responseDto null");
        }
    }

    private String buildUrl() {
        String url = UrlConfig.buildSignedUrl(
                new StringBuilder(UrlConfig.apiHost).append(UrlConfig.c2sPath).append("/device/listSimple").toString(), queryParams);
        LogUtil.debug(NetHelper.TAG, "request genUrl=" + url);
        return url;
    }

    @Override
    protected Object onTask() {
        SimpleDeviceListResponse responseDto = null;
        try {
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(needAuth);
            // The token from the base class goes into the headers together with the query map.
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null, queryParams);
            builder.url(buildUrl());

            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                responseDto = gson.fromJson(body, SimpleDeviceListResponse.class);
                // Code 0 is success and is reported with a fixed 200, whatever the HTTP status
                // was.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    LogUtil.debug(NetHelper.TAG, "simpleDeviceList success" + body);
                    logDeviceList(responseDto);
                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logFailure(responseDto);

                } else {
                    // A body that parses to null is reported with the HTTP status code as the
                    // detail.
                    notifyFailed(0, response.code());
                    logFailure(responseDto);
                }
            } else {
                notifyFailed(0, null);
                logFailure(null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + t.getMessage() + ", url=" + buildUrl());
            // Network, I/O and JSON errors all end here with the Throwable as detail, and
            // responseDto stays null.
            notifyFailed(0, t);
        }
        // Returns null when nothing was parsed. Otherwise it returns the parsed response, whether
        // it succeeded or failed.
        return responseDto;
    }

    private void logFailure(AbstractResponse responseDto) {
        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message=" + responseDto.getMsg()
                    + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

}
