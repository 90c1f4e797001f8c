/*
 * Identifies a device by device id, home id and product id, and carries a switchOn flag, in a
 * Serializable bean with no toString override.
 */
package com.heytap.smarthome.network.application.bo.request.me;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's structure. Any field
 * change alters that id and breaks older serialized forms.
 */
public class NotifyDeviceRequest implements Serializable {
    private String deviceId;
    private String homeId;
    private String productId;
    /**
     * The flag defaults to false, and its getter uses the is-prefix form, isSwitchOn.
     */
    private boolean switchOn;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getHomeId() {
        return this.homeId;
    }

    public String getProductId() {
        return this.productId;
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

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
