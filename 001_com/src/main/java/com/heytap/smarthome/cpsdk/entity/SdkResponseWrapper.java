/*
 * Serializable counterpart of PluginResponseWrapper for an SdkResponse, with the same 0/1/2 codes.
 * SdkRequestPresenter takes the package name from getQuickAppPackageName. Its fields are
 * package-private rather than private.
 */
package com.heytap.smarthome.cpsdk.entity;

import com.heytap.iot.smarthome.server.service.bo.SdkResponse;

import java.io.Serializable;

public class SdkResponseWrapper implements Serializable {
    public static final int CODE_NEEDDOWN = 0;
    public static final int CODE_NO_NEED_DOWN = 1;
    public static final int CODE_VERSION_ERROR = 2;
    int code;
    SdkResponse sdkResponse;

    public int getCode() {
        return this.code;
    }

    public SdkResponse getSdkResponse() {
        return this.sdkResponse;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSdkResponse(SdkResponse sdkResponse) {
        this.sdkResponse = sdkResponse;
    }
}
