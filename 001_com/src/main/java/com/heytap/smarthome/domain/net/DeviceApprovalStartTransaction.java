/*
 * Starts a device approval by posting the serialized request as JSON to the device/approval/start
 * endpoint with token headers. onTask runs synchronously: it builds the request, parses the reply
 * as a plain BaseResponse and reports code 0 through notifySuccess with 200. A nonzero code, an
 * unparseable body, a null response or an exception goes to notifyFailed, with the business code
 * and message, the HTTP status, null or the throwable as detail. The returned object is whatever
 * was parsed, so it can be an error body or null.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.iot.smarthome.server.service.bo.approval.DeviceApprovalStartRequest;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeviceApprovalStartTransaction extends BaseTokenTransaction {

    /**
     * Payload serialized with Gson as the POST body; supplied once at construction.
     */
    private DeviceApprovalStartRequest mRequest;

    public DeviceApprovalStartTransaction(DeviceApprovalStartRequest request) {
        this.mRequest = request;
    }

    /**
     * Built from URL_BASE and URL_VERSION on every call and logged each time, so failure paths
     * that call it again log the URL again.
     */
    private String getUrl() {
        StringBuilder builder = new StringBuilder(UrlConfig.URL_BASE);
        builder.append(UrlConfig.URL_VERSION).append("/device/approval/start");
        String url = builder.toString();
        LogUtil.v(NetHelper.TAG, "request url=" + url);
        return url;
    }

    private void printFail(BaseResponse response) {
        if (response != null) {
            LogUtil.e(NetHelper.TAG,
                    "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + getUrl());
        } else {
            LogUtil.e(NetHelper.TAG, "response null, url=" + getUrl());
        }
    }

    @Override
    protected Object onTask() {
        BaseResponse responseDto = null;
        try {
            // okhttp construct
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            // The same JSON string feeds header building and the body, so both see identical text.
            String bodyJson = gson.toJson(mRequest);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder requestBuiler = HttpsManager.getInstance().getRequestBuilder(true);
            NetHeaderUtil.getHeaderMap(requestBuiler, getToken(), bodyJson);
            requestBuiler.url(getUrl());

            requestBuiler.post(RequestBody.create(mediaType, bodyJson));
            Call call = client.newCall(requestBuiler.build());
            Response response = call.execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                responseDto = gson.fromJson(body, BaseResponse.class);
                // Only code 0 counts as success here; a code of 200 in the body is reported as a
                // failure.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    LogUtil.v(NetHelper.TAG, "DeviceApprovalStart success");
                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    printFail(responseDto);
                } else {
                    // No parsed body: failure code 0 with the HTTP status as detail.
                    notifyFailed(0, response.code());
                    printFail(responseDto);
                }
            } else {
                notifyFailed(0, null);
                printFail(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + getUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
