/*
 * A request body with two string fields, notifyInfoId and registerId, on top of whatever
 * BaseNetRequest provides; both stay null until set.
 */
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

    public void setNotifyInfoId(String notifyInfoId) {
        this.notifyInfoId = notifyInfoId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }
}
