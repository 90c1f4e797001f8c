/*
 * Network request that carries vendor user info as a string and an int type code, both stored as
 * given without checks.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class ExternPullDeviceRequest extends BaseNetRequest {

    /** 厂商用户信息 */
    private String manufacturerInfo;

    /** 类型 */
    private int type;

    public String getManufacturerInfo() {
        return manufacturerInfo;
    }

    public int getType() {
        return type;
    }

    public void setManufacturerInfo(String manufacturerInfo) {
        this.manufacturerInfo = manufacturerInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
