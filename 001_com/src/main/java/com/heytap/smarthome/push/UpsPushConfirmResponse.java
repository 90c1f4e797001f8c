/*
 * A response carrying a canShow flag, a notifyInfoId string and a nested UpsPushResponse, added to
 * whatever AbstractResponse provides.
 */
package com.heytap.smarthome.push;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class UpsPushConfirmResponse extends AbstractResponse {
    /**
     * When nothing sets them, canShow defaults to false, while newUpsPushResponse and notifyInfoId
     * default to null, so callers reading the nested response must handle null.
     */
    private boolean canShow;
    private UpsPushResponse newUpsPushResponse;
    private String notifyInfoId;

    public UpsPushResponse getNewUpsPushResponse() {
        return this.newUpsPushResponse;
    }

    public String getNotifyInfoId() {
        return this.notifyInfoId;
    }

    public boolean isCanShow() {
        return this.canShow;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void setNewUpsPushResponse(UpsPushResponse upsPushResponse) {
        this.newUpsPushResponse = upsPushResponse;
    }

    public void setNotifyInfoId(String notifyInfoId) {
        this.notifyInfoId = notifyInfoId;
    }
}
