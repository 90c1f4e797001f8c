package com.heytap.iot.smarthome.server.service.bo.client2server;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;

/** The app's cloud configuration: URL-safe base64 of a gzipped JSON map. */
public class AppConfigurationResponse extends BaseResponse {
    /**
     * Still encoded: callers must base64-decode and gunzip it before reading the JSON map.
     */
    private String config;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
