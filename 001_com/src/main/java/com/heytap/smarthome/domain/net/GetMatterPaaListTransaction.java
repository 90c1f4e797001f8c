/*
 * Fetches the list served at /matter/rootCertificates on the direct base URL and reports it to the
 * listener. The request carries no body and no query map, only token-based headers from
 * NetHeaderUtil. The reply body is parsed as a MatterPaaListResponse. Code 0 goes to notifySuccess
 * with the parsed object and logs the size of its data. Other outcomes go to notifyFailed, and
 * onTask returns the parsed object, or null.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.response.main.MatterPaaListResponse;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetMatterPaaListTransaction extends BaseTokenTransaction{
    /**
     * An instance field, but its value is the same for every instance. The parsed response at the
     * first log line is logged under NetHelper.TAG instead.
     */
    private String TAG = NetHelper.TAG + ".GetMatterPaaListTransaction";
    @Override
    protected Object onTask() {
        MatterPaaListResponse responseDto = null;
        try {
            Request.Builder builder;
            Response responses;
            Gson gson = new Gson();
            OkHttpClient okClient = HttpsManager.getInstance().getClient();
            builder = HttpsManager.getInstance().getRequestBuilder(true);
            // Null body and null query map mean the headers depend only on the token. Because
            // post() is never called on the builder, OkHttp sends a GET.
            NetHeaderUtil.getHeaderMap(builder, getToken(), null, null);
            builder.url(getUrl());
            responses = okClient.newCall(builder.build()).execute();
            if (responses != null) {
                responseDto = gson.fromJson(new String(responses.body().bytes()), MatterPaaListResponse.class);
                LogUtil.v(NetHelper.TAG, "responseDto:" + responseDto);
                // Success depends on the parsed code alone; the HTTP status is used only when the
                // body does not parse.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    printSuccess(responseDto);
                } else {
                    if (responseDto != null) {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        printFail(responseDto);
                    } else {
                        // With no parsed object there is no server message, so the HTTP status
                        // code stands in as the failure detail.
                        notifyFailed(0, responses.code());
                        printFail(responseDto);
                    }
                }
            } else {
                notifyFailed(0, null);
                printFail(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, "exception : " + e.getMessage() +", url="+getUrl());
            // Any Throwable, including one thrown while reading the body, is passed to the
            // listener with code 0.
            notifyFailed(0, e);
        }
        return responseDto;
    }

    private void printFail(BaseResponse responseDto) {
        if (responseDto != null) {
            LogUtil.e(TAG, "code : " + responseDto.getCode() + ", message=" + responseDto.getMsg() + ", url=" + getUrl());
        } else {
            LogUtil.e(TAG, "response null, url=" + getUrl());
        }
    }

    /**
     * A code-0 reply with null data still counts as success; only this log line treats it as an
     * error.
     */
    private void printSuccess(MatterPaaListResponse responseDto) {
        if (responseDto != null && responseDto.getData() != null) {
            LogUtil.d(TAG, "GetMatterPaaListTransaction success-size=" + responseDto.getData().size());
        } else {
            LogUtil.e(TAG, "GetMatterPaaListTransaction responseDto null or responseDto.getData null");
        }
    }

    /**
     * Built from URL_DIRECT_BASE and DIRECT_URL_VERSION_V2, not from the URL_BASE pair the other
     * transactions use. It is logged at info level under the tag "url".
     */
    private String getUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.URL_DIRECT_BASE);
        builder.append(UrlConfig.DIRECT_URL_VERSION_V2);
        builder.append("/matter/rootCertificates");
        String url = builder.toString();
        LogUtil.i("url",url);
        return url;
    }

}
