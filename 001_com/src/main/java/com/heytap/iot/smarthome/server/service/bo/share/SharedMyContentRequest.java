/*
 * Pairs a list of devices, each named by device id and manufacturer code, with a list of target
 * ssoid strings.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.io.Serializable;
import java.util.List;

public class SharedMyContentRequest implements Serializable {

    /**
     * Uses the nested Device below, not the classes of the same name nested in the other request
     * and response types.
     */
    private List<Device> devices;

    private List<String> targetSsoIds;

    public List<Device> getDevices() {
        return devices;
    }

    public List<String> getTargetSsoIds() {
        return targetSsoIds;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setTargetSsoIds(List<String> targetSsoIds) {
        this.targetSsoIds = targetSsoIds;
    }

    @Override
    public String toString() {
        // Prints both lists through their own toString, so each device shows as
        // Device{deviceId='...', manufacturerCode='...'}. A null list prints as null.
        return "SharedMyContentRequest{" +
                "devices=" + devices +
                ", targetSsoIds=" + targetSsoIds +
                '}';
    }

    /**
     * Holds just a device id and a manufacturer code, fewer fields than the Device in
     * SharedDevicesCancelRequest.
     */
    public static class Device {

        private String deviceId;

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

        @Override
        public String toString() {
            return "Device{" +
                    "deviceId='" + deviceId + '\'' +
                    ", manufacturerCode='" + manufacturerCode + '\'' +
                    '}';
        }
    }
}
