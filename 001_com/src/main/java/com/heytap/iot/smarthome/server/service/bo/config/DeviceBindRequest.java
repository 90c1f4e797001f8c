/*
 * Carries the manufacturer code, device id and device verification code for a bind request, on top
 * of BaseNetRequest. A class of the same name in the devicebind package holds the same fields
 * without that base class, so imports must pick the right one.
 */
package com.heytap.iot.smarthome.server.service.bo.config;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;

public class DeviceBindRequest extends BaseNetRequest {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 厂商编码
     */
    private String manufacturerCode;

    /**
     * 设备验证码
     */
    private String verificationCode;

    public String getDeviceId() {
        return deviceId;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Includes the verification code exactly as it was set.
     */
    @Override
    public String toString() {
        return "DeviceBindRequest{" +
                "manufacturerCode='" + manufacturerCode + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                '}';
    }
}
