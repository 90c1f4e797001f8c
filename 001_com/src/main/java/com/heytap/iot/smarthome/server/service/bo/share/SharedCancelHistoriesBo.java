/*
 * Pairs an ssoid with a list of device strings. toString gives the ssoid, a colon and the list
 * size, for example "u1:3" for three devices.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.util.List;

public class SharedCancelHistoriesBo {

    private List<String> devices;

    private String ssoId;

    public List<String> getDevices() {
        return devices;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    /**
     * devices must be set before this is called, because it calls size on the list.
     */
    @Override
    public String toString() {
        return ssoId + ":" + devices.size();
    }
}
