/*
 * Sends the push register id to the server in a POST and reports the outcome through the inherited
 * notify callbacks. The id is kept from construction. On each run, onTask wraps it in a new
 * RegisterInfoRequest and serializes it once, then builds the headers from the token and that same
 * JSON. It sets the URL and attaches the JSON as the body before the synchronous call. A body code
 * of 0 is success; every other case goes to notifyFailed.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.request.push.RegisterInfoRequest;
import com.heytap.iot.smarthome.server.service.bo.RegisterInfoResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PushRegisterIdUploadTransaction extends BaseTokenTransaction
{
    /**
     * Stored as given; a null id is left out of the JSON, since Gson skips null fields by default.
     */
    private String registerId;
    
    public PushRegisterIdUploadTransaction(String registerId)
    {
        this.registerId = registerId;
    }
    
    /**
     * Rebuilds the URL only to append it to the log line.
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
    
    private String buildUrl()
    {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.apiHost);
        urlBuilder.append(UrlConfig.c2sPath);
        // Plain URL with no query; all data goes in the POST body.
        urlBuilder.append("/push/registerInfo");
        String url = urlBuilder.toString();
        LogUtil.info(NetHelper.TAG, "request url=" + url);
        return url;
    }
    
    @Override
    protected Object onTask()
    {
        
        RegisterInfoResponse responseDto = null;
        
        try
        {
            // request
            RegisterInfoRequest requestDto = new RegisterInfoRequest();
            requestDto.setRegisterId(registerId);
            MediaType mediaType =
                MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String requestPayload = gson.toJson(requestDto);
            
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            
            // The header step gets the exact payload string that is posted below, so both must
            // come from this one serialization.
            HeaderUtil.buildHeaders(builder, getToken(), requestPayload);
            
            builder.url(buildUrl());
            
            builder.post(RequestBody.create(mediaType, requestPayload));
            
            Response response = client.newCall(builder.build()).execute();
            
            // 处理返回值
            if (null != response)
            {
                String responseBody = new String(response.body().bytes());
                responseDto =
                    gson.fromJson(responseBody, RegisterInfoResponse.class);
                // Code 0 is success. A non-zero code reports the server's code and message, and a
                // null parse result, as from an empty body, reports the HTTP status.
                if (null != responseDto
                    && responseDto.getCode() == 0)
                {
                    notifySuccess(responseDto, 200);
                    LogUtil.e(NetHelper.TAG, "Upload RegisterId success");
                }
                else if (null != responseDto)
                {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logFailure(responseDto);
                }
                else
                {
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
                + e.getMessage() + ", url=" + buildUrl());
            // Reported with code 0; the returned value still holds a parsed reply if the throw
            // came after parsing.
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
