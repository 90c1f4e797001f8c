package com.heytap.smarthome.push;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;

public class UpsPushConfirmRequest extends BaseNetRequest {
    private String notifyInfoId;
    private String registerId;

    public String getNotifyInfoId() {
        return this.notifyInfoId;
    }

    public String getRegisterId() {
        return this.registerId;
    }

    public void setNotifyInfoId(String str) {
        this.notifyInfoId = str;
    }

    public void setRegisterId(String str) {
        this.registerId = str;
    }
}
