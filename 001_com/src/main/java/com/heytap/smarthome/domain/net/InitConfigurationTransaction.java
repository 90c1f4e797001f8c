/*
 * Fetches the application configuration with an unauthenticated GET, then unpacks it into a map
 * and delivers it wrapped in an AppConfigurationResponseWrapper. The reply is parsed as an
 * AppConfigurationResponse. When its code is 0 and its config string is non-empty, that string is
 * Base64-decoded, gunzipped and parsed by Gson into a HashMap. Every other case calls
 * notifyFailed, and logResponse or the catch block logs the URL.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.client2server.AppConfigurationResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.MessageGZIP;
import com.heytap.smarthome.domain.net.entity.AppConfigurationResponseWrapper;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName: InitConfigurationTransaction
 * @Description: 获取应用配置
 */
public class InitConfigurationTransaction extends BaseTransaction {
    private static  String logTag = NetHelper.logPrefix + "-InitConfiguration";
    public InitConfigurationTransaction() {
    }

    /**
     * Unlike the other transactions here, result is assigned only on full success. onTask
     * therefore returns null for every failure, including a nonzero server code.
     */
    @Override
    protected AppConfigurationResponseWrapper onTask() {
        AppConfigurationResponseWrapper result = null;
        try {
            Gson gson = new Gson();
            OkHttpClient mHttpClient = HttpsManager.getInstance().getClient();
            Request.Builder requestBuilder = HttpsManager.getInstance().createRequestBuilder(false);

            // Neither a token nor a body is passed to the header builder, because this request
            // carries no user token and no payload.
            HeaderUtil.buildHeaders(requestBuilder, null, null);

            requestBuilder.url(buildUrl());

            // No method is set on the builder, so OkHttp sends a GET.
            Response response = mHttpClient.newCall(requestBuilder.build()).execute();
            if (response != null) {
                byte[] resualtByte = response.body().bytes();
                String resultNew = new String(resualtByte);
                AppConfigurationResponse responseTemp = gson.fromJson(resultNew,AppConfigurationResponse.class);
                if (responseTemp != null) {
                    // Both conditions must hold. For example, code 0 with an empty config string
                    // still fails, as notifyFailed(0, msg).
                    if (responseTemp.getCode() == 0
                            && !TextUtils.isEmpty(responseTemp.getConfig())) {
                        // config is URL-safe Base64 of a gzipped JSON map
                        byte[] config = Base64.decode(responseTemp.getConfig(),
                                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                        String configHashMap = MessageGZIP.decompressToString(config);
                        // The map is a raw HashMap. Gson turns JSON numbers in it into Double
                        // values, so a config value of 5 reads back as 5.0.
                        HashMap hashMap = gson.fromJson(configHashMap, HashMap.class);
                        result = new AppConfigurationResponseWrapper();
                        result.setConfig(hashMap);
                        notifySuccess(result, 200);
                        // On success the entire decoded configuration JSON is logged at info
                        // level.
                        LogUtil.info(logTag, "configuration success-netJson="+configHashMap);
                    } else {
                        notifyFailed(responseTemp.getCode(), responseTemp.getMsg());
                        logResponse(responseTemp);
                    }
                } else {
                    notifyFailed(0, response.code());
                    logResponse(responseTemp);
                }
            } else {
                notifyFailed(0, null);
                logResponse((AbstractResponse) null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.error(logTag, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return result;
    }
    private void logResponse(AbstractResponse response) {
        if (response != null) {
            LogUtil.error(logTag, "code : " + response.getCode() + ", message=" + response.getMsg() + ", url="
                    + buildUrl());
        } else {
            LogUtil.error(logTag, "response null, url=" + buildUrl());
        }
    }
    private String buildUrl() {
        StringBuilder sb = new StringBuilder(UrlConfig.apiHost);
        sb.append(UrlConfig.c2sPath);
        sb.append("/configuration");
        String url = sb.toString();
        LogUtil.debug(logTag,"request url=" + url);
        return url;
    }

}
