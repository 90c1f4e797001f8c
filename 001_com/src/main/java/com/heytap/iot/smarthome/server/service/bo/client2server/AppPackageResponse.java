package com.heytap.iot.smarthome.server.service.bo.client2server;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;

/** The package name of the quick-app engine the cloud has the app use. */
public class AppPackageResponse extends BaseResponse {
    /**
     * Null when the answer leaves it out, so check it before use.
     */
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
