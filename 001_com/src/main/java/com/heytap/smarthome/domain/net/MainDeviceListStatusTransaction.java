/*
 * Asks the server for the current status of a caller-given set of devices in the stored home, and
 * reports the parsed reply through the inherited notifySuccess and notifyFailed callbacks. The
 * constructor fills one DeviceListStatusRequest. onTask serializes that request once, builds the
 * headers from the token and that exact JSON, sets the URL, attaches the same JSON as the POST
 * body, and runs the call synchronously on the calling thread. A body code of 0 means success;
 * every other outcome goes to notifyFailed, and onTask returns the parsed reply or null.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.request.device.DeviceListStatusRequest;
import com.heytap.iot.smarthome.server.service.bo.DeviceListStatusResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainDeviceListStatusTransaction extends BaseTokenTransaction
{
    /**
     * Forwarded unchanged to HttpsManager.getRequestBuilder; the constructor always overwrites the
     * false initializer.
     */
    private boolean needToken = false;
    
    private DeviceListStatusRequest request;
    
    public MainDeviceListStatusTransaction(boolean needToken, List<String> deviceIds)
    {
        this.needToken = needToken;
        request = new DeviceListStatusRequest();
        request.setDevices(deviceIds);
        // The home id is read from preferences here, at construction, so switching homes after
        // this point does not change the request.
        request.setHomeId(PrefUtil.getHomeId(null));

    }
    
    private void logSuccess(DeviceListStatusResponse responseDto)
    {
        LogUtil.d(NetHelper.TAG, "deviceStatus success");
    }
    
    private String buildUrl()
    {
        // No query string is added; the device ids and home id travel only in the JSON body.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.apiHost);
        urlBuilder.append(UrlConfig.c2sPath);
        urlBuilder.append("/device/status");
        String genUrl = urlBuilder.toString();
        LogUtil.e(NetHelper.TAG, "request genUrl=" + genUrl);
        return genUrl;
    }
    
    @Override
    protected Object onTask()
    {
        DeviceListStatusResponse responseDto = null;
        try
        {
            
            // request
            MediaType mediaType =
                MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            // HeaderUtil receives this same string that is posted below, so a change to request
            // after this line reaches neither the headers nor the body.
            String requestPayload = gson.toJson(request);
            
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(needToken);
            
            HeaderUtil.buildHeaders(builder, getToken(), requestPayload);
            
            builder.url(buildUrl());
            
            builder.post(RequestBody.create(mediaType, requestPayload));
            
            // execute() blocks until the server answers or the call fails; network errors land in
            // the catch block.
            Response response = client.newCall(builder.build()).execute();
            
            // 处理返回值
            if (null != response)
            {
                String body = new String(response.body().bytes());
                LogUtil.info(NetHelper.TAG, "devicelistStatus body\uff1a" + body);
                responseDto =
                    gson.fromJson(body, DeviceListStatusResponse.class);
                
                // Only a body code of 0 counts as success, and the HTTP status is not checked. For
                // example, a 500 reply whose parseable body carries code 3 is reported as failure
                // code 3 with the server's message.
                if (null != responseDto
                    && responseDto.getCode() == 0)
                {
                    notifySuccess(responseDto, 200);
                    LogUtil.info(NetHelper.TAG, "devicelistStatus success");
                    logSuccess(responseDto);
                }
                else if (null != responseDto)
                {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logFailure(responseDto);
                }
                else
                {
                    // Reached when Gson yields null, as it does for an empty body; the HTTP status
                    // code is passed in place of a message.
                    notifyFailed(0, response.code());
                    logFailure(responseDto);
                }
            }
            else
            {
                notifyFailed(0, null);
                logFailure(null);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : "
                + e.getMessage() + ", url="
                + buildUrl());
            // Any Throwable is reported with code 0, including one thrown after parsing. In that
            // case responseDto keeps what was parsed, so the return value can still be non-null.
            notifyFailed(0, e);
        }
        return responseDto;
    }
    
    /**
     * Rebuilds the URL only to include it in the log line.
     */
    private void logFailure(AbstractResponse responseDto)
    {
        if (null != responseDto)
        {
            LogUtil.error(NetHelper.TAG, "code : "
                + responseDto.getCode() + ", message="
                + responseDto.getMsg() + ", url=" + buildUrl());
        }
        else
        {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }
}
