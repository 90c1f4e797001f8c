/*
 * Requests the quick-app package information with an unauthenticated GET and reports the parsed
 * AppPackageResponse through the inherited callbacks. The reply body is decoded and parsed by
 * Gson. Server code 0 calls notifySuccess. A nonzero code, an empty body or an exception calls
 * notifyFailed and writes an error entry with the URL under the shared NetHelper prefix.
 */
package com.heytap.smarthome.domain.net;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.client2server.AppPackageResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName: InitQuickAppPackageTransaction
 * @Description: 获取快应用包名
 */
public class InitQuickAppPackageTransaction extends BaseTransaction {
    public InitQuickAppPackageTransaction() {
    }

    /**
     * The parsed response is returned for both success and a nonzero code. Null is returned only
     * when parsing produced nothing or an exception was thrown first.
     */
    @Override
    protected AppPackageResponse onTask() {
        AppPackageResponse result = null;
        try {
            Gson gson = new Gson();
            OkHttpClient mHttpClient = HttpsManager.getInstance().getClient();
            Request.Builder requestBuilder = HttpsManager.getInstance().createRequestBuilder(false);

            // No token or body is passed to the header builder. With no method set, OkHttp issues
            // a GET.
            HeaderUtil.buildHeaders(requestBuilder, null, null);

            requestBuilder.url(buildUrl());

            Response response = mHttpClient.newCall(requestBuilder.build()).execute();
            if (response != null) {
                byte[] resualtByte = response.body().bytes();
                String resultNew = new String(resualtByte);
                AppPackageResponse responseTemp = gson.fromJson(resultNew,AppPackageResponse.class);
                // result is assigned before the code is checked, which is why an error response
                // still reaches the caller.
                result = responseTemp;
                if (responseTemp != null) {
                    if (responseTemp.getCode() == 0) {
                        notifySuccess(result, 200);
                        LogUtil.debug(NetHelper.logPrefix, "app package success");
                    } else {
                        notifyFailed(responseTemp.getCode(), responseTemp.getMsg());
                        logResponse(responseTemp);
                    }
                } else {
                    // An empty body makes Gson return null, so an empty reply with HTTP status 404
                    // is reported as (0, 404).
                    notifyFailed(0, response.code());
                    logResponse(result);
                }
            } else {
                notifyFailed(0, null);
                logResponse((AbstractResponse) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(NetHelper.logPrefix, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return result;
    }
    private void logResponse(AbstractResponse response) {
        if (response != null) {
            LogUtil.error(NetHelper.logPrefix, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url="
                    + buildUrl());
        } else {
            LogUtil.error(NetHelper.logPrefix, "response null, url=" + buildUrl());
        }
    }
    /**
     * The URL is built fresh on each call, so each call logs the URL again.
     */
    private String buildUrl() {
        StringBuilder sb = new StringBuilder(UrlConfig.apiHost);
        sb.append(UrlConfig.c2sPath);
        sb.append("/configuration/appPackage");
        String url = sb.toString();
        LogUtil.debug(NetHelper.logPrefix,"request url=" + url);
        return url;
    }
}
