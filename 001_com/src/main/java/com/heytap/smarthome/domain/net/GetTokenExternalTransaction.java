/*
 * Requests an external token by posting the serialized GetTokenExternalRequest as JSON. It reports
 * the parsed GetTokenExternalResponse through the base transaction's success or failure callbacks.
 * onTask serializes the request once, signs that string into the headers, sends the same string as
 * the body and parses the reply. The log helpers only write logs, and the parsed response, or
 * null, is also returned.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetTokenExternalRequest;
import com.heytap.iot.smarthome.server.service.bo.gettoken.GetTokenExternalResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetTokenExternalTransaction extends BaseTokenTransaction {
    private GetTokenExternalRequest request;
    /**
     * Tag suffix groups this transaction's logs under the shared network tag.
     */
    private String logTag = NetHelper.TAG + ".IpcGetToken";

    public GetTokenExternalTransaction(GetTokenExternalRequest requestDto) {
        this.request = requestDto;
    }

    /**
     * Checks the data as well as the response, so a code-0 reply without data still logs as an
     * error, even though success was already notified.
     */
    private void logTokenResult(GetTokenExternalResponse responseDto) {
        if (responseDto != null && responseDto.getData() != null) {
            LogUtil.debug(logTag, "GetToken success");
        } else {
            LogUtil.error(logTag, "GetToken responseDto null or responseDto.getData null");
        }
    }

    private void logResponseError(AbstractResponse responseDto) {

        if (responseDto != null) {
            LogUtil.error(logTag, "code : " + responseDto.getCode() + ", message=" + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(logTag, "response null, url=" + buildUrl());
        }
    }

    /**
     * Returns the fixed endpoint with no query parameters. It logs on each call, including the
     * calls from the error paths.
     */
    private String buildUrl() {
        StringBuilder genUrl = new StringBuilder(UrlConfig.apiHost).append(UrlConfig.c2sPath).append("/external/getToken");
        LogUtil.info(logTag, "request genUrl=" + genUrl);
        return genUrl.toString();
    }

    @Override
    protected Object onTask() {

        GetTokenExternalResponse responseDto = null;
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            // The body string is built once and used both for the header signature and as the POST
            // body, so the signed text matches what is sent.
            String requestBodyStr = gson.toJson(request);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            HeaderUtil.buildHeaders(builder, getToken(), requestBodyStr);
            builder.url(buildUrl());
            builder.post(RequestBody.create(mediaType, requestBodyStr));
            LogUtil.info(logTag, "requestBody=" + requestBodyStr);

            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());

                responseDto = gson.fromJson(body, GetTokenExternalResponse.class);
                // Code 0 means success. Otherwise the server's code and message are reported, or 0
                // with the HTTP status code when the body parses to null.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    logTokenResult(responseDto);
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
                notifyFailed(0, (Object) null);
                logResponseError(responseDto);
            }
        } catch (Throwable e) {

            // Any throwable from building, sending or parsing ends as notifyFailed with code 0 and
            // the throwable. The method then returns whatever responseDto held at that point.
            e.printStackTrace();
            LogUtil.error(logTag, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
