/*
 * Looks up the client information registered for a quick-app package name by calling
 * /vendor/quickAppClientInfo with the user's token. The package name is the only parameter and
 * goes into both the headers and the signed URL. onTask executes the request synchronously on the
 * shared HttpsManager client, parses the JSON into GetClientIdByPackgeNameResponse and reports the
 * outcome through notifySuccess or notifyFailed. It also returns the parsed object, or null if
 * nothing was parsed.
 */
package com.heytap.smarthome.domain.net.local;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.GetClientIdByPackgeNameResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.HeaderUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetClientIdByPackageNameTransaction extends BaseTokenTransaction {

    private Map<String, String> params = new HashMap<>();

    public GetClientIdByPackageNameTransaction(String packageName) {
        super();
        // The key quickAppPackageName is what both the header builder and the URL signer see, so
        // renaming it changes both at once.
        params.put("quickAppPackageName", packageName);
    }

    private void logResponse(AbstractResponse response) {
        if (null != response) {
            LogUtil.error(NetHelper.logTag, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url=" + buildClientIdUrl());
        } else {
            LogUtil.error(NetHelper.logTag, "response null, url=" + buildClientIdUrl());
        }
    }

    private String buildClientIdUrl() {
        StringBuilder sb = new StringBuilder(UrlConfig.baseUrl);
        sb.append(UrlConfig.c2sPath);
        sb.append("/vendor/quickAppClientInfo");
        String url = UrlConfig.buildSignedUrl(sb.toString(), params);
        // Logged at debug level, while logResponse and the catch block log the same URL at error
        // level.
        LogUtil.debug(NetHelper.logTag, "request url getclientid=" + url);
        return url;
    }

    @Override
    protected Object onTask() {
        GetClientIdByPackgeNameResponse response = null;
        try {
            Gson gson = new Gson();
            OkHttpClient okHttpClient = HttpsManager.getInstance().getClient();
            Request.Builder rb = HttpsManager.getInstance().newRequestBuilder(true);
            // The token from BaseTokenTransaction and the package-name map become headers; the
            // same map is signed into the URL on the next line.
            HeaderUtil.buildHeadersWithMap(rb, getToken(), null, params);
            rb.url(buildClientIdUrl());
            Call call = okHttpClient.newCall(rb.build());
            Response okResponse;

            okResponse = call.execute();
            if (okResponse != null) {
                String bodyString = new String(okResponse.body().bytes());
                LogUtil.debug(NetHelper.logTag, "body=" + bodyString);
                response = gson.fromJson(bodyString, GetClientIdByPackgeNameResponse.class);
                // Code 0 means success: the response is delivered, then onClientIdResponse runs.
                // Non-zero codes forward the server's code and message; a body that Gson maps to
                // null fails with code 0 and the HTTP status.
                if (null != response && response.getCode() == 0) {
                    notifySuccess(response, 200);
                    onClientIdResponse(response);
                } else if (null != response) {
                    notifyFailed(response.getCode(), response.getMsg());
                    logResponse(response);
                } else {
                    notifyFailed(0, okResponse.code());
                    logResponse(response);
                }
            } else {
                notifyFailed(0, null);
                logResponse(null);
            }
        } catch (Throwable e) {
            // Any Throwable, including one raised while reading the body, ends in notifyFailed
            // with code 0; response keeps whatever was parsed before the failure and is still
            // returned.
            e.printStackTrace();
            LogUtil.error(NetHelper.logTag, "exception : " + e.getMessage() + ", url=" + buildClientIdUrl());
            notifyFailed(0, e);
        }
        return response;
    }

    private void onClientIdResponse(GetClientIdByPackgeNameResponse response) {
    }
}
