/*
 * Asks the server for the count of unhandled family messages with a signed request that has no
 * body. It reports the parsed InvitationUnHandledResponse through notifySuccess or notifyFailed.
 * The headers are signed with a null body, and the parsed response, or null, is also returned from
 * onTask.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.InvitationUnHandledResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetUnHandledMsgCountTransaction extends BaseTokenTransaction {
    private void logResponseError(AbstractResponse responseDto) {

        if (responseDto != null) {
            LogUtil.error(NetHelper.TAG, "code : " + responseDto.getCode() + ", message=" + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(NetHelper.TAG, "response null, url=" + buildUrl());
        }
    }

    /**
     * Fixed endpoint with no query parameters. The error logging paths call it again, which logs
     * the URL once more.
     */
    private String buildUrl() {
        StringBuilder genUrl = new StringBuilder(UrlConfig.apiHost).append(UrlConfig.c2sPath).append("/family/message/qty");
        LogUtil.info(NetHelper.TAG, "request url=" + genUrl);
        return genUrl.toString();
    }

    @Override
    protected Object onTask() {

        InvitationUnHandledResponse responseDto = null;
        try {
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            // No body is signed, so the signature covers the header fields alone. Since no post
            // call follows, OkHttp sends the request as GET.
            HeaderUtil.buildHeaders(builder, getToken(), null);
            builder.url(buildUrl());
            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.info(NetHelper.TAG, "onTask,body=" + body);
                responseDto = gson.fromJson(body, InvitationUnHandledResponse.class);
                // Code 0 is success. A non-zero code reports the server's code and message, and a
                // null parse reports 0 with the HTTP status.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                } else {
                    if (responseDto != null) {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logResponseError(responseDto);
                    } else {
                        notifyFailed(0, response.code());
                        logResponseError(responseDto);
                    }
                }

            } else {
                notifyFailed(0,null);
            }
        } catch (Throwable e) {

            // Any throwable from the call or from parsing is reported as code 0 with the throwable
            // itself.
            e.printStackTrace();
            LogUtil.error(NetHelper.TAG, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
