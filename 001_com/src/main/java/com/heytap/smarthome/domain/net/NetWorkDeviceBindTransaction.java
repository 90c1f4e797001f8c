/*
 * Binds a device found on the local network. The constructor fills one
 * LocalAreaNetworkDeviceBindRequest from the arguments. onTask, run on an io thread with the token
 * set by NetHelper, posts that request as JSON with signed headers. It then turns the reply into a
 * notifySuccess or notifyFailed call on the listener.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.EmptyResultResponse;
import com.heytap.iot.smarthome.server.service.bo.LocalAreaNetworkDeviceBindRequest;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetWorkDeviceBindTransaction extends BaseTokenTransaction {
    private LocalAreaNetworkDeviceBindRequest mRequest = new LocalAreaNetworkDeviceBindRequest();

    /**
     * Series and name stand in for each other when one is empty. For example, series "" with name
     * "Lamp" sends "Lamp" for both. If both are empty, each field gets the other's empty value.
     */
    public NetWorkDeviceBindTransaction(String deviceId, String series, String categoryCode, String manufacturerCode, String ip, String name) {
        mRequest.setDeviceId(deviceId);
        if (!TextUtils.isEmpty(series)) {
            mRequest.setSeries(series);
        } else {
            mRequest.setSeries(name);
        }
        mRequest.setCategoryCode(categoryCode);
        mRequest.setManufacturerCode(manufacturerCode);
        mRequest.setIp(ip);
        if(!TextUtils.isEmpty(name)) {
            mRequest.setName(name);
        } else {
            mRequest.setName(series);
        }
    }

    /**
     * The URL is rebuilt and logged on every call, so printFail and the catch block log it again.
     */
    private String getUrl() {
        String url = UrlConfig.URL_BASE +
                UrlConfig.URL_VERSION +
                "/localAreaNetworkDevice/bind";
        LogUtil.v(NetHelper.TAG, "request url=" + url);
        return url;
    }

    private void printFail(EmptyResultResponse response) {
        if (response != null) {
            LogUtil.e(NetHelper.TAG, "code : " + response.getCode()
                    + ", message=" + response.getMsg() + ", url=" + getUrl());
        } else {
            LogUtil.e(NetHelper.TAG, "response null"
                    + ", url=" + getUrl());
        }
    }


    @Override
    protected Object onTask() {
        EmptyResultResponse responseBo = null;
        try {
            final MediaType mediaType = MediaType
                    .parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String json = gson.toJson(mRequest);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // The headers are computed from the token and this exact JSON string, so the body
            // posted must be the same string that was serialized above.
            NetHeaderUtil.getHeaderMap(builder, getToken(), json);
            builder.url(getUrl());
            builder.post(RequestBody.create(mediaType, json));
            Call call = client.newCall(builder.build());
            Response response = call.execute();
            if (response != null) {
                // Gson returns null for an empty body. That case falls to the final else, which
                // reports code 0 with the HTTP status instead of a server code.
                String body = new String(response.body().bytes());
                responseBo = gson.fromJson(body,
                        EmptyResultResponse.class);
                // Only server code 0 counts as success and is reported as HTTP 200. A parsed
                // non-zero code is passed on with the server's message.
                if (responseBo != null && responseBo.getCode() == NetHelper.CODE_SUCCESS) {
                    notifySuccess(responseBo, HttpURLConnection.HTTP_OK);
                    LogUtil.v(NetHelper.TAG, "NetWorkDeviceBind success");
                } else if (responseBo != null) {
                    notifyFailed(responseBo.getCode(), responseBo.getMsg());
                    printFail(responseBo);
                } else {
                    notifyFailed(NetHelper.CODE_SUCCESS, response.code());
                    printFail(responseBo);
                }
            } else {
                notifyFailed(NetHelper.CODE_SUCCESS, null);
                printFail(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception : " + e.getMessage()
                    + ", url=" + getUrl());
            notifyFailed(NetHelper.CODE_SUCCESS, e);
        }
        // Returns the parsed response whenever one was read, including when the server reported
        // failure, and null when nothing was parsed.
        return responseBo;
    }
}
