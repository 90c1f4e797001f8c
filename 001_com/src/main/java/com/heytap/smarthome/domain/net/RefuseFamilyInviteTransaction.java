/*
 * Posts the caller-supplied InvitationSourceRequest as JSON to decline an invitation, and reports
 * the result through the inherited notify callbacks. onTask serializes the request once and builds
 * the headers from the token and that payload. It sets the URL, attaches the same JSON as the POST
 * body, and executes synchronously. A body code of 0 is success. A non-zero code, a body Gson
 * reads as null, a missing response and any Throwable all end in notifyFailed.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.InvitationResultResponse;
import com.heytap.iot.smarthome.server.service.bo.InvitationSourceRequest;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description : 拒绝邀请
 */
public class RefuseFamilyInviteTransaction extends BaseTokenTransaction
{
    /**
     * Kept by reference and serialized only when onTask runs, so changes the caller makes before
     * then are sent.
     */
    private InvitationSourceRequest request;
    
    public RefuseFamilyInviteTransaction(
        InvitationSourceRequest request)
    {
        this.request = request;
    }
    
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
    
    /**
     * Plain URL without a query; the invitation data goes only in the body.
     */
    private String buildUrl()
    {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.apiHost);
        urlBuilder.append(UrlConfig.c2sPath);
        urlBuilder.append("/family/refuse");
        String url = urlBuilder.toString();
        LogUtil.d(NetHelper.TAG, "request url=" + url);
        return url;
    }
    
    @Override
    protected Object onTask()
    {
        InvitationResultResponse responseDto = null;
        
        try
        {
            // request
            MediaType mediaType =
                MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String requestPayload = gson.toJson(request);
            
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            
            // Headers are built from the same string posted below, so both come from one
            // serialization.
            HeaderUtil.buildHeaders(builder, getToken(), requestPayload);
            
            builder.url(buildUrl());
            
            builder.post(RequestBody.create(mediaType, requestPayload));
            
            Response response = client.newCall(builder.build()).execute();
            
            // 处理返回值
            if (null != response)
            {
                String body = new String(response.body().bytes());
                LogUtil.e(NetHelper.TAG, "onTask,body=" + body);
                responseDto =
                    gson.fromJson(body, InvitationResultResponse.class);
                
                // Nested checks give the usual outcomes: code 0 is success, any other code reports
                // the server's code and message.
                if (null != responseDto)
                {
                    if (responseDto.getCode() == 0)
                    {
                        notifySuccess(responseDto,
                            200);
                    }
                    else
                    {
                        notifyFailed(responseDto.getCode(),
                            responseDto.getMsg());
                        logFailure(responseDto);
                    }
                }
                else
                {
                    // A null parse result, as from an empty body, reports code 0 with the HTTP
                    // status.
                    notifyFailed(0, response.code());
                    logFailure(responseDto);
                }
            }
            else
            {
                // Unlike the other failure branches, this one writes no failure log.
                notifyFailed(0, null);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : "
                + e.getMessage() + ", url=" + buildUrl());
            // Reported with code 0 and the Throwable; a response parsed before the throw is still
            // returned.
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
