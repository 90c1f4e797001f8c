package com.heytap.smarthome.domain.net.entity;

import java.util.Map;

/**
 * The app configuration the cloud sends (a gzip'd, base64 JSON object), unpacked into its key/value pairs.
 */
public class AppConfigurationResponseWrapper {
    /**
     * Null until setConfig is called. getConfig hands out this same map object.
     */
    private Map<String, String> config;

    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return "AppConfigurationResponseWrapper{config=" + config + '}';
    }
}
