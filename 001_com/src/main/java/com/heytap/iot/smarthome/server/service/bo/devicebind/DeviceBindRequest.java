/*
 * Holds the manufacturer code, device id and verification code for a bind, with no base class and
 * no toString override.
 */
package com.heytap.iot.smarthome.server.service.bo.devicebind;

/**
 * Fields are package-private, so classes in this package can read and write them without going
 * through the accessors.
 */
public class DeviceBindRequest {

    /**
     * 厂商编码
     */
    String manufacturerCode;

    /**
     * 设备id
     */
    String deviceId;

    /**
     * 设备验证码
     */
    String verificationCode;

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
}
