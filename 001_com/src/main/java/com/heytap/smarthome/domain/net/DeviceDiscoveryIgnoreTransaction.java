/*
 * Tells the server to ignore a set of discovered devices by posting the DeviceIgNoreRequest as
 * JSON with token headers. An empty or missing device list is rejected locally before any network
 * call, with notifyFailed(0, null) and a null return. Otherwise a reply code of 0 is success. It
 * is reported with the parsed DeviceIgnoreResponse and a debug log of the raw body. Other codes,
 * bodies that parse to null and thrown errors call notifyFailed. The parsed response, possibly
 * null, is returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceIgNoreRequest;
import com.heytap.iot.smarthome.server.service.bo.DeviceIgnoreResponse;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeviceDiscoveryIgnoreTransaction extends BaseTokenTransaction {


    /**
     * Holds the devices to ignore; onTask checks its list before building any request.
     */
    private DeviceIgNoreRequest ignoreRequest;

    public DeviceDiscoveryIgnoreTransaction(DeviceIgNoreRequest ignoreRequest) {
        this.ignoreRequest = ignoreRequest;
    }

    private void logResponse(AbstractResponse responseDto) {
        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message="
                    + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());

        }
    }

    /**
     * Logs the whole raw reply body on success.
     */
    private void logSuccess( String content) {
        LogUtil.debug(NetHelper.TAG, "DeviceIgnore success," + content);
    }

    private String buildUrl() {
        StringBuilder sb = (new StringBuilder(UrlConfig.apiHost)).append(
                UrlConfig.c2sPath).append("/deviceDiscovery/deviceIgnore");
        String requestUrl = sb.toString();
        LogUtil.debug(NetHelper.TAG, "request url=" + requestUrl);
        return requestUrl;
    }

    @Override
    protected Object onTask() {
        DeviceIgnoreResponse responseDto = null;
        try {
            // If ignoreRequest itself is null, getListDevices throws and the catch below reports
            // notifyFailed(0, e).
            if (ListUtils.isEmpty(ignoreRequest.getListDevices()) ) {
                notifyFailed(0, null);
                LogUtil.error(NetHelper.TAG, "DeviceIgnore-list null no device,, url=" + buildUrl());
                // Returning early skips the HTTP request entirely; listeners see the same failure
                // shape as a null Response.
                return null;
            }


            final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String content = gson.toJson(ignoreRequest);
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            // The headers are built over content, the same string sent as the body.
            HeaderUtil.buildHeaders(builder, getToken(), content);

            builder.url(buildUrl());
            RequestBody body = RequestBody.create(mediaType, content);
            builder.post(body);
            Request request = builder.build();
            Response response = client.newCall(request).execute();
            if (response != null) {
                String respString = new String(response.body().bytes());
                responseDto = gson.fromJson(respString, DeviceIgnoreResponse.class);
                // Success depends on the reply's own code 0, not the HTTP status; 200 is passed as
                // a constant.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    logSuccess( respString);
                } else if (responseDto != null) {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logResponse(responseDto);
                } else {
                    // Gson returned null, for example for an empty body; the HTTP status is passed
                    // as the failure detail.
                    notifyFailed(0, response.code());
                    logResponse(responseDto);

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
        return responseDto;
    }
}
