/*
 * Fetches the store channel configuration and parses it into StoreChannelResponse. It extends
 * BaseTransaction rather than the token base used by the other transactions and builds headers
 * with neither a token nor a body, and its onTask returns the narrower StoreChannelResponse type
 * directly. A reply with code 0 goes to notifySuccess and anything else goes to notifyFailed, with
 * each failure logged along with the URL.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.request.other.StoreChannelRequest;
import com.heytap.iot.smarthome.server.service.bo.StoreChannelResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取当前包市场渠道信息
 */
public class GetStoreChannelTransaction extends BaseTransaction {

    private StoreChannelRequest request;


    public GetStoreChannelTransaction(StoreChannelRequest request) {
        this.request = request;
    }

    private String buildUrl() {

        StringBuilder builder = new StringBuilder(UrlConfig.apiHost);
        String url = builder.append(UrlConfig.c2sPath).append("/configuration/storeChannelConfig").toString();

        // Logged at info level, so the URL shows up outside debug logging.
        LogUtil.info(NetHelper.TAG, "request genUrl=" + url);
        return url;
    }

    @Override
    protected StoreChannelResponse onTask() {


        StoreChannelResponse responseDto = null;
        try {
            MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            OkHttpClient okHttpClient = HttpsManager.getInstance().getOkHttpClient();

            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // Passes null for both the token and the body.
            HeaderUtil.buildHeaders(builder,null, null);
            builder.url(buildUrl());

            Response response = okHttpClient.newCall(builder.build()).execute();

            if (null != response) {
                // Unlike the other transactions, the raw body is not logged here, only parsed.
                String responseStr = new String(response.body().bytes());

                responseDto = gson.fromJson(responseStr, StoreChannelResponse.class);
                if (null != responseDto && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    // Logged after notifySuccess returns, so an exception in the callback skips
                    // this line and goes to the catch block.
                    LogUtil.info(NetHelper.TAG, "GetStoreChannel success");
                } else {
                    if (null != responseDto) {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logResponse(responseDto);
                    } else {
                        // Gson returned null, for example on an empty body, so the HTTP status
                        // code is the failure detail.
                        notifyFailed(0, response.code());
                        logResponse(responseDto);
                    }
                }
            } else {
                notifyFailed(0, null);
                logResponse(null);
            }

        } catch (Throwable e) {
            // Catches every Throwable and reports it with code 0; the returned value keeps
            // whatever was parsed before the failure.
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);

        }

        return responseDto;
    }

    /**
     * Logs the server code and message for a parsed reply, or a null marker otherwise, and
     * rebuilds the URL each time.
     */
    private void logResponse(AbstractResponse abstractResponse) {
        if (null != abstractResponse) {
            LogUtil.error(NetHelper.TAG, "code : " + abstractResponse.getCode() + ", message=" + abstractResponse.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }
}
