/*
 * Carries a device id, a home id, a product id, two int ids named siid and iid, and a switchOn
 * flag in a Serializable bean with plain accessors.
 */
package com.heytap.smarthome.network.application.bo.request.me;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's structure. Adding or
 * removing a field changes it and breaks older serialized forms.
 */
public class NotifyEventRequest implements Serializable {
    private String deviceId;
    private String homeId;
    /**
     * iid and siid are ints and default to 0 when never set. The class cannot tell an unset 0 from
     * a real 0.
     */
    private int iid;
    private String productId;
    private int siid;
    private boolean switchOn;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getHomeId() {
        return this.homeId;
    }

    public int getIid() {
        return this.iid;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getSiid() {
        return this.siid;
    }

    public boolean isSwitchOn() {
        return this.switchOn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
