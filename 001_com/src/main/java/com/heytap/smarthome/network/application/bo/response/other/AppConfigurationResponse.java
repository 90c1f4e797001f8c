package com.heytap.smarthome.network.application.bo.response.other;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * The app's cloud configuration: URL-safe base64 of a gzipped JSON map.
 */
public class AppConfigurationResponse extends BaseResponse {

    /**
     * Still encoded. Decode it as URL-safe base64, then gunzip the bytes, to get the JSON map.
     */
    private String config;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return "AppConfigurationResponse{" + "config=" + config + "}" + super.toString();
    }
}
