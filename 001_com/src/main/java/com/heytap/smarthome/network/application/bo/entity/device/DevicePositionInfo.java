/*
 * Adds a nullable Integer position and showType to Device; null means unset, unlike an int field,
 * which would read 0.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

public class DevicePositionInfo extends Device {
    private Integer position;
    private Integer showType;

    public Integer getPosition() {
        return this.position;
    }

    public Integer getShowType() {
        return this.showType;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }
}
