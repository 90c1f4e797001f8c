/*
 * Pairs a PluginCheckResponse with a result code. SdkRequestPresenter reads both: code 0
 * (CODE_NEEDDOWN) leads to a download, 1 means no download is needed and uses the response's
 * package name, and any other value shows an error toast.
 */
package com.heytap.smarthome.cpsdk.entity;

import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;

public class PluginResponseWrapper {
    public static final int CODE_NEEDDOWN = 0;
    public static final int CODE_NO_NEED_DOWN = 1;
    public static final int CODE_VERSION_ERROR = 2;
    private int code;
    private PluginCheckResponse pluginCheckResponse;

    public int getCode() {
        return this.code;
    }

    public PluginCheckResponse getPluginCheckResponse() {
        return this.pluginCheckResponse;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPluginCheckResponse(PluginCheckResponse pluginCheckResponse) {
        this.pluginCheckResponse = pluginCheckResponse;
    }
}
