package com.heytap.smarthome.net.abstraction;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttp client builder and turns a NetBean into the final header map and URL to
 * send.
 */
public interface SmartNetHelper {

    /**
     * 获取httpClient builder
     */
    OkHttpClient.Builder getHttpClientBuilder();


    /**
     * 获取处理后的http header
     */
    Map<String, String> getFinalHeader(NetBean netBean);

    /**
     * 获取处理后的http url信息
     */
    String getFinalUrl(NetBean netBean);
}
