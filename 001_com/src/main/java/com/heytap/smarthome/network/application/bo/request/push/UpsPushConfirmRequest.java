/*
 * Pairs a notifyInfoId with a registerId in a mutable bean; fields start null, setters assign
 * directly, and toString renders both for logging.
 */
package com.heytap.smarthome.network.application.bo.request.push;

public class UpsPushConfirmRequest {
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

    /**
     * A null field prints as the text null inside quotes, in the same format as the other request
     * beans.
     */
    public String toString() {
        return "UpsPushConfirmRequest{notifyInfoId='" + this.notifyInfoId + '\'' + ", registerId='" + this.registerId + '\'' + '}';
    }
}
