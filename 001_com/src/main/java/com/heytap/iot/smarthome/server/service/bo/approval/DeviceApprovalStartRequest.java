/*
 * Holds the device id and manufacturer code for starting a device approval. Unlike the query
 * request, it extends no base class and overrides no toString.
 */
package com.heytap.iot.smarthome.server.service.bo.approval;

public class DeviceApprovalStartRequest {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 厂商编码
     */
    private String manufacturerCode;


    public String getDeviceId() {
        return deviceId;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }


}
