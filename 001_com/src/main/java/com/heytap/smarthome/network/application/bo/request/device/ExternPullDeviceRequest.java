/*
 * Request holding an int type and a manufacturer info string, both set and read unchanged through
 * plain accessors. Its toString prints the type bare and the manufacturerInfo in single quotes.
 */
package com.heytap.smarthome.network.application.bo.request.device;

public class ExternPullDeviceRequest {

    /**
     * type :
     * manufacturerInfo :
     */
    private int type;
    private String manufacturerInfo;

    public String getManufacturerInfo() {
        return manufacturerInfo;
    }

    /**
     * This returns 0 if setType was never called, because an int field defaults to zero.
     */
    public int getType() {
        return type;
    }

    public void setManufacturerInfo(String manufacturerInfo) {
        this.manufacturerInfo = manufacturerInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ExternPullDeviceRequest{" +
                "type=" + type +
                ", manufacturerInfo='" + manufacturerInfo + '\'' +
                '}';
    }
}
