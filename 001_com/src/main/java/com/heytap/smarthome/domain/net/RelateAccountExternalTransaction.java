/*
 * Links an external account by posting the caller's RelateAccountExternalRequest as JSON, and
 * passes the parsed reply to the inherited notify callbacks. onTask serializes the request once
 * and builds the headers from the token and that payload. It sets the URL, attaches the same JSON
 * as the POST body and logs it, then executes synchronously. Code 0 in the reply is success and
 * also gets a success log. Other outcomes go to notifyFailed with the server code, the HTTP
 * status, null or the Throwable.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.relateaccount.RelateAccountExternalRequest;
import com.heytap.iot.smarthome.server.service.bo.relateaccount.RelateAccountExternalResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RelateAccountExternalTransaction extends BaseTokenTransaction
{
    /**
     * Kept by reference and serialized only when onTask runs.
     */
    private RelateAccountExternalRequest request;
    
    /**
     * Tag for this class's logs; the raw reply log in onTask uses NetHelper.TAG instead.
     */
    private String tag = NetHelper.TAG + ".RelateAccount";

    public RelateAccountExternalTransaction(RelateAccountExternalRequest request)
    {
        this.request = request;
    }
    
    /**
     * onTask calls this only after a non-null reply with code 0.
     */
    private void logSuccess(RelateAccountExternalResponse responseDto)
    {
        if (null != responseDto)
        {
            LogUtil.d(tag, "RelateAccount success");
        }
        else
        {
            LogUtil.error(tag, "RelateAccount responseDto null");
        }
    }
    
    private String buildUrl()
    {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.apiHost);
        urlBuilder.append(UrlConfig.c2sPath);
        // No query string; the account data goes only in the body.
        urlBuilder.append("/external/relateAccount");
        String genUrl = urlBuilder.toString();
        LogUtil.e(tag, "request genUrl=" + genUrl);
        return genUrl;
    }
    
    @Override
    protected Object onTask()
    {
        RelateAccountExternalResponse responseDto = null;
        try
        {
            // request
            MediaType mediaType =
                MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String requestPayload = gson.toJson(request);
            
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            
            // Headers are built from the same payload string that is posted below.
            HeaderUtil.buildHeaders(builder, getToken(), requestPayload);
            
            builder.url(buildUrl());
            
            builder.post(RequestBody.create(mediaType, requestPayload));
            LogUtil.e(tag, "requestBody=" + requestPayload);
            Response response = client.newCall(builder.build()).execute();
            
            // 处理返回值
            if (null != response)
            {
                String body = new String(response.body().bytes());
                LogUtil.e(NetHelper.TAG, body);
                responseDto =
                    gson.fromJson(body, RelateAccountExternalResponse.class);
                
                // Only code 0 is success; a non-zero code reports the server's code and message.
                if (null != responseDto
                    && responseDto.getCode() == 0)
                {
                    notifySuccess(responseDto, 200);
                    logSuccess(responseDto);
                }
                else if (null != responseDto)
                {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logFailure(responseDto);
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
                notifyFailed(0, null);
                logFailure(null);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            LogUtil.error(tag, "exception : "
                + e.getMessage() + ", url=" + buildUrl());
            // Reported with code 0; the return value may hold a reply parsed before the throw.
            notifyFailed(0, e);
        }
        return responseDto;
    }
    
    /**
     * Rebuilds the URL only to put it in the error line.
     */
    private void logFailure(AbstractResponse responseDto)
    {
        if (null != responseDto)
        {
            LogUtil.error(tag, "code : "
                + responseDto.getCode() + ", message="
                + responseDto.getMsg() + ", url=" + buildUrl());
        }
        else
        {
            LogUtil.error(tag, "response null, url=" + buildUrl());
        }
    }
}
