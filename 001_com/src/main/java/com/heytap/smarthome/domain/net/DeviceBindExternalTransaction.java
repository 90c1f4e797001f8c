/*
 * Posts a device bind request to the server's /device/bind endpoint and reports the outcome to the
 * transaction's listener. The request passed to the constructor is serialized to JSON with Gson.
 * It is sent through the shared HttpsManager client with headers built from the token and that
 * JSON. The reply body is parsed as a DeviceBindResponse. A business code of 0 goes to
 * notifySuccess; a non-zero code, a null parse or any thrown error goes to notifyFailed. onTask
 * returns whatever response was parsed, or null.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.devicebind.DeviceBindRequest;
import com.heytap.iot.smarthome.server.service.bo.devicebind.DeviceBindResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeviceBindExternalTransaction extends BaseTokenTransaction {
    /**
     * Set only in the constructor and read once, when onTask serializes it.
     */
    private DeviceBindRequest mRequest;

    @Override
    protected Object onTask() {
        DeviceBindResponse response = null;
        try {
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String value = gson.toJson(mRequest);
            OkHttpClient okClient = HttpsManager.getInstance().getClient();
            Request.Builder request = HttpsManager.getInstance().getRequestBuilder(true);
            // The header helper receives the token and the exact JSON string that is posted as the
            // body below.
            NetHeaderUtil.getHeaderMap(request, getToken(), value);
            request.url(getUrl());
            request.post(RequestBody.create(MEDIA_TYPE_MARKDOWN, value));
            Response responses = okClient.newCall(request.build()).execute();
            if (responses != null) {
                // The body is read whole and decoded with the platform default charset. The HTTP
                // status is not checked, so success depends only on the parsed business code.
                response = gson.fromJson(new String(responses.body().bytes()), DeviceBindResponse.class);
                if (response != null && response.getCode() == 0) {
                    notifySuccess(response, 200);
                    LogUtil.v(NetHelper.TAG, "DeviceBind success");
                }else{
                    if (response != null) {
                        notifyFailed(response.getCode(), response.getMsg());
                        printFail(response);
                    } else {
                        // With no parsed response there is no server message, so the HTTP status
                        // code is passed as the second argument instead.
                        notifyFailed(0, responses.code());
                        printFail(response);
                    }
                }
            } else {
                notifyFailed(0, null);
                printFail(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception : " + e.getMessage() +", url="+getUrl());
            // Network, parsing and any other Throwable end here. The listener gets code 0 and the
            // exception itself, and onTask still returns the parsed response, or null.
            notifyFailed(0, e);
        }
        return response;
    }

    private void printFail(AbstractResponse response) {
        if(response!=null)
        LogUtil.e(NetHelper.TAG, "code : " + response.getCode() + ", message="+response.getMsg()+", url="+getUrl());
        else
        LogUtil.e(NetHelper.TAG, "response null" +", url="+getUrl());
    }

    public DeviceBindExternalTransaction(DeviceBindRequest request){
        mRequest = request;
    }

    /**
     * Rebuilt and logged on every call, including the calls from the error log lines, from
     * URL_BASE, URL_VERSION and the fixed path.
     */
    private String getUrl(){
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.URL_BASE);
        builder.append(UrlConfig.URL_VERSION);
        builder.append("/device/bind");
        String url = builder.toString();
        LogUtil.v(NetHelper.TAG, "request url=" + url);
        return url;
    }

}
