/*
 * Holds a list of devices for a cancel request, each entry naming a device id, a manufacturer
 * code, a display name and two ssoid values, ssoid and originSsoid. The outer toString embeds the
 * list, whose elements print through Device.toString.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.util.List;

/**
 * @descripiton:request 请求参数
 */
public class SharedDevicesCancelRequest {

    private List<Device> devices;

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Labels its output CancelShareRequest rather than the class name, so searches of the text
        // must use that label. A null list prints as devices=null, and a list prints in bracketed
        // form, such as devices=[Device{...}].
        return "CancelShareRequest{" +
                "devices=" + devices +
                '}';
    }

    /**
     * Static nested class, so entries can be built without an outer request instance.
     */
    public static class Device {

        private String deviceId;
        private String manufacturerCode;
        private String name;
        private String originSsoid;
        private String ssoid;

        public String getDeviceId() {
            return deviceId;
        }

        public String getManufacturerCode() {
            return manufacturerCode;
        }

        public String getName() {
            return name;
        }

        public String getOriginSsoid() {
            return originSsoid;
        }

        public String getSsoid() {
            return ssoid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginSsoid(String originSsoid) {
            this.originSsoid = originSsoid;
        }

        public void setSsoid(String ssoid) {
            this.ssoid = ssoid;
        }

        @Override
        public String toString() {
            // Prints the fields in a different order from their declaration, with name last.
            return "Device{" +
                    "deviceId='" + deviceId + '\'' +
                    ", manufacturerCode='" + manufacturerCode + '\'' +
                    ", originSsoid='" + originSsoid + '\'' +
                    ", ssoid='" + ssoid + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
